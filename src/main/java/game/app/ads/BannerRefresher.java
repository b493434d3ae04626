package game.app.ads;

/**
 * Refreshes a banner every 30 seconds, or after 3 seconds while none has loaded yet. It runs
 * through the container's queue, so it stops with the page's view.
 */
public class BannerRefresher implements Runnable {
    public final BannerView bannerView;

    public BannerRefresher(BannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void run() {
        boolean shown = bannerView.refresh();
        // Each run posts itself again; removing this callback from the container ends the cycle.
        bannerView.container.postDelayed(this, shown ? 30000L : 3000L);
    }
}
