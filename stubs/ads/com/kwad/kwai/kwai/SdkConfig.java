// Stand-in for the Kuaishou ad SDK's build settings (the real SDK is not available here).
package com.kwad.kwai.kwai;

public class SdkConfig {

    /**
     * Debug build flag; a release build.
     */
    public static Boolean DEBUG = Boolean.FALSE;
}
