package lib.app.ads.common;

import android.net.Uri;

/**
 * The activity that opens in-app links and reports interstitial shows.
 */
public interface AppRouter {
    boolean handleDeeplink(Uri uri, String from);

    /**
     * ecpm is the shown ad's getEcpm().
     */
    void onInterstitialShown(int ecpm);
}
