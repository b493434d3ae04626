// Stand-in for a GroMore full-screen interstitial (the real SDK is not available here): a load and
// a showing are answered on the main looper; showing reports the show and then the close. With no
// bidding here it has no price, so getPreEcpm gives null.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GMInterstitialFullAdListener listener;
    private boolean ready;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        handler.post(() -> {
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public String getPreEcpm() {
        return null;
    }

    public void showAd(Activity activity) {
        ready = false;
        handler.post(() -> {
            listener.onInterstitialFullShow();
            listener.onInterstitialFullClosed();
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
