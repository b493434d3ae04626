package com.dorvalio.sdk.gromore;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Starts the GroMore SDK once; ads are requested only after its config has loaded.
 */
public class InitSdk {
    public static boolean sInited;

    /**
     * The confirm (download alert) policy has no GroMore setting and is not used.
     */
    public static void init(Context context, String appName, String confirm, String appId) {
        // Only the first call initializes. configLoaded asks the SDK afresh on each call.
        if (!sInited) {
            GMMediationAdSdk.initialize(context.getApplicationContext(), appId, appName);
            sInited = true;
        }
    }

    public static boolean configLoaded() {
        // This is false until the SDK has its config. Ads should be requested only once it is
        // true.
        return GMMediationAdSdk.configLoadSuccess();
    }
}
