/*
 * A static flag turns later calls into no-ops, even when they pass another app id.
 */
package com.dorvalio.sdk.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;

/**
 * Starts the Baidu SDK once.
 */
public class InitSdk {
    public static boolean sInited;

    public static void init(Context context, String appName, String appId) {
        if (!sInited) {
            new BDAdConfig.Builder()
                    .setAppName(appName)
                    .setAppsid(appId)
                    .build(context.getApplicationContext())
                    .init();
            // The flag is set only after the SDK's init returns, so an init that throws is tried
            // again on the next call.
            sInited = true;
        }
    }
}
