// Stand-in for the GroMore SDK's entry point (the real SDK is not available here); it has no
// remote config, so its config counts as loaded once it is started.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {
    private static String sAppId;

    public static void initialize(Context context, String appId, String appName) {
        sAppId = appId;
    }

    public static boolean configLoadSuccess() {
        return sAppId != null;
    }
}
