// Stand-in for the Kuaishou ad SDK's display helper (the real SDK is not available here).
package com.kwad.sdk.device.kwai;

import android.content.Context;

/** The display's density and pixel sizes; ScreenUtils and ViewUtils hand on to these. */
public final class DisplayUtils {
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
