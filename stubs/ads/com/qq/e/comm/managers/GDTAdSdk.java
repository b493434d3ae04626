// Stand-in for the GDT (Tencent ads) SDK's entry point (the real SDK is not available here).
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static String sAppId;

    public static void init(Context context, String appId) {
        sAppId = appId;
    }
}
