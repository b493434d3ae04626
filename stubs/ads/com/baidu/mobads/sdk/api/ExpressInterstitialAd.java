// Stand-in for a Baidu interstitial (the real SDK is not available here): a load and a showing are
// answered on the main looper; showing reports the exposure and then the close.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ExpressInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressInterstitialListener listener;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(Activity activity) {
        handler.post(() -> {
            listener.onADExposed();
            listener.onAdClose();
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
