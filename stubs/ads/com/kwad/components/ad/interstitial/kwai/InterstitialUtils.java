// Stand-in for the Kuaishou ad SDK's interstitial settings (the real SDK is not available here).
package com.kwad.components.ad.interstitial.kwai;

public final class InterstitialUtils {
    /** SDK setting: a click on the card also closes the dialog. */
    public static boolean closeOnClick;

    public static boolean isCloseOnClick() {
        return closeOnClick;
    }
}
