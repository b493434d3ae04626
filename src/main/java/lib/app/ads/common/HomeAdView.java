/*
 * Shows the interstitial for one spot. When show finds no ad, it sets waiting; the next successful
 * load reported to onResult then polls an ad and shows it. Each show records the time in a static
 * field shared by all instances and reports the ad's eCPM to the AppRouter, if one is set.
 */
package lib.app.ads.common;

import android.app.Activity;

import ad.manager.AdManagerBase;
import ad.manager.PreloadAdManager;

import com.dorvalio.sdk.IAdInfo;

import app.util.AppUtils;

/**
 * The interstitial of a placement (MainActivity's "home"), served by level from PreloadAdManager.
 * When a show finds no ad, the next ad that loads is shown.
 */
public class HomeAdView implements AdManagerBase.LoadCallback, IAdInfo.EventListener {
    /**
     * Milliseconds since the epoch of the latest show by any instance.
     */
    public static long lastShowTime;

    public final String spot;
    public final AdManagerBase manager;
    public AppRouter listener;
    public IAdInfo currentAd;
    public boolean waiting = false;

    public HomeAdView(Activity activity, String spot) {
        this.spot = spot;
        manager = PreloadAdManager.getInstance(activity, spot, "inter");
        // Registered before preload, so a load that this preload finishes reaches onResult.
        manager.listeners.add(this);
        manager.preload();
    }

    public void show(IAdInfo adInfo) {
        if (adInfo == null) {
            waiting = true;
            return;
        }
        waiting = false;
        currentAd = adInfo;
        // Set before show, so the clicks and the close of this ad come back to this object.
        adInfo.mEventListener = this;
        adInfo.show(null);
        lastShowTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onInterstitialShown(adInfo.getEcpm());
        }
    }

    public void reset() {
        currentAd = null;
        waiting = false;
    }

    @Override
    public void onResult(String key, String type, boolean loaded) {
        // Acts only while a show is waiting and no ad is on screen; a load that fails, or one
        // arriving when nothing waits, changes nothing.
        if (loaded && waiting && currentAd == null) {
            // pollAd may still return null; show then sets waiting again, so the next load tries
            // once more.
            show(manager.pollAd(false));
        }
    }

    @Override
    public void onClick() {
        // Logged under "@<brand>.<spot>", so clicks are told apart by both SDK and placement.
        AppUtils.trackEvent("ad_click", "@" + currentAd.getSdkBrand() + "." + spot, "", "");
    }

    @Override
    public void onClose() {
        currentAd = null;
    }
}
