// Stand-in for the Kuaishou ad SDK's thread helper (the real SDK is not available here).
package com.kwad.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delay) {
        mainHandler.postDelayed(runnable, delay);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
