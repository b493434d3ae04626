// Stand-in for the Kuaishou ad SDK's main thread helper (the real SDK is not available here).
package com.kwad.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

public final class MainThreadUtils {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delay) {
        MAIN_HANDLER.postDelayed(runnable, delay);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    /** A short buzz; nothing without a vibrator or the VIBRATE permission. */
    public static void vibrate(Context context, Vibrator vibrator) {
        if (vibrator != null && PermissionUtils.checkPermission(context, Manifest.permission.VIBRATE)
                == PackageManager.PERMISSION_GRANTED) {
            vibrator.vibrate(400L);
        }
    }
}
