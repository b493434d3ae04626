package lib.app.ads.common;

import android.app.Activity;

import ad.manager.AdManagerBase;
import ad.manager.PreloadAdManager;

import com.dorvalio.sdk.IAdInfo;

import app.util.AppUtils;

/**
 * The interstitial of a placement (MainActivity's "home"), served by level from PreloadAdManager.
 */
public class HomeAdView implements IAdInfo.EventListener {
    public static long lastShowTime;

    public final String spot;
    public final AdManagerBase manager;
    public AppRouter listener;
    public IAdInfo currentAd;

    public HomeAdView(Activity activity, String spot) {
        this.spot = spot;
        manager = PreloadAdManager.getInstance(activity, spot, "inter");
        manager.preload();
    }

    public void show(IAdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        currentAd = adInfo;
        adInfo.mEventListener = this;
        adInfo.show(null);
        lastShowTime = System.currentTimeMillis();
        if (listener != null) {
            listener.showInterstitial(adInfo.getEcpm());
        }
    }

    public void reset() {
        currentAd = null;
    }

    @Override
    public void onClick() {
        AppUtils.trackEvent("ad_click", "@" + currentAd.getSdkBrand() + "." + spot, "", "");
    }

    @Override
    public void onClose() {
        currentAd = null;
    }
}
