package com.dorvalio.sdk.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * Starts the Kuaishou SDK once; MainActivity clears sInited to have it started again.
 */
public class InitSdk {
    public static boolean sInited;

    /**
     * The confirm (download alert) policy has no Kuaishou setting and is not used.
     */
    public static void init(Context context, String appName, String confirm, String appId) {
        // This is guarded only by sInited. Once sInited is cleared, the next call runs
        // KsAdSDK.init again.
        if (!sInited) {
            KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                    .appId(appId)
                    .appName(appName)
                    .build());
            sInited = true;
        }
    }
}
