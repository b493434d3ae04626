/*
 * Starts the GDT SDK with the first app id given; a static flag turns later calls into no-ops.
 */
package com.dorvalio.sdk.gdt;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;

/**
 * Starts the GDT SDK once.
 */
public class InitSdk {
    public static boolean sInited;

    public static void init(Context context, String appId) {
        if (!sInited) {
            GDTAdSdk.init(context.getApplicationContext(), appId);
            sInited = true;
        }
    }
}
