package game.app.ads;

import android.view.ViewGroup;

import ad.manager.WaterfallAdManager;

import com.dorvalio.sdk.IAdInfo;

/**
 * A banner slot on a page: each refresh puts the next queued banner in the container.
 */
public class BannerView {
    public final ViewGroup container;
    public final WaterfallAdManager manager;
    public IAdInfo currentAd;

    public BannerView(ViewGroup container, String spot) {
        this.container = container;
        manager = WaterfallAdManager.getInstance(container.getContext(), "banner", spot);
        manager.preload();
    }

    /**
     * Returns whether a banner was put up; the one shown before stays when none is queued.
     */
    public boolean refresh() {
        // Null when no banner is queued; then nothing on screen changes.
        IAdInfo adInfo = manager.pollAd(true);
        if (adInfo == null) {
            return false;
        }
        // The old ad is told it is removed before its view leaves the container.
        if (currentAd != null) {
            currentAd.onRemove();
        }
        // The container holds only the banner being shown.
        container.removeAllViews();
        adInfo.show(container);
        currentAd = adInfo;
        return true;
    }
}
