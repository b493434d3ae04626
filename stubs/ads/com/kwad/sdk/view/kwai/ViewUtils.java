// Stand-in for the Kuaishou ad SDK's view helper (the real SDK is not available here).
package com.kwad.sdk.view.kwai;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.kwad.sdk.device.kwai.DisplayUtils;

/** The density comes from DisplayUtils. */
public final class ViewUtils {
    /** Whether at least percent of the view's area shows on the screen. */
    public static boolean isViewVisible(View view, int percent) {
        Rect rect = new Rect();
        if (view == null || !view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && (long) rect.width() * rect.height() * 100 >= area * percent;
    }

    public static float getDensity(Context context) {
        return DisplayUtils.getDensity(context);
    }
}
