// Stand-in for the Kuaishou ad SDK's entry point (the real SDK is not available here).
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static SdkConfig sConfig;
    private static final KsLoadManager sLoadManager = new KsLoadManager();

    public static void init(Context context, SdkConfig config) {
        sConfig = config;
    }

    public static KsLoadManager getLoadManager() {
        return sLoadManager;
    }
}
