// Stand-in for the Kuaishou ad SDK's entry point (the real SDK is not available here).
package com.kwad.sdk.api;

import android.content.Context;

/** Without the SDK nothing reads the start-up settings, so init keeps nothing. */
public class KsAdSDK {
    private static final KsLoadManager sLoadManager = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
    }

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
