// Stand-in for the Kuaishou ad SDK's thread helper (the real SDK is not available here).
package com.kwad.sdk.utils;

import android.os.Handler;

/** The same main-thread helpers as MainThreadUtils, under this class's names. */
public final class ThreadUtils {
    public static Handler mainHandler = MainThreadUtils.MAIN_HANDLER;

    public static void postDelayed(Runnable runnable, long delay) {
        MainThreadUtils.postDelayed(runnable, delay);
    }

    public static void runOnUiThread(Runnable runnable) {
        MainThreadUtils.runOnUiThread(runnable);
    }
}
