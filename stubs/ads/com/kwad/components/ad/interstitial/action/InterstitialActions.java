// Stand-in for the Kuaishou ad SDK's interstitial actions (the real SDK is not available here).
package com.kwad.components.ad.interstitial.action;

import android.content.Context;
import android.widget.Toast;

public final class InterstitialActions {
    /** The tip asking the user to stay; shown as a toast here. */
    public static void showRetainTip(Context context) {
        Toast.makeText(context, "Stay a moment", Toast.LENGTH_SHORT).show();
    }
}
