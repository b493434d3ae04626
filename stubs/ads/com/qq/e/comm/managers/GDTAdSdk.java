// Stand-in for the GDT (Tencent ads) SDK's entry point (the real SDK is not available here).
package com.qq.e.comm.managers;

import android.content.Context;

/** Nothing reads the app id without the SDK, so init keeps nothing. */
public class GDTAdSdk {

    public static void init(Context context, String appId) {
    }
}
