package app.core.ad.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import ad.manager.WaterfallAdManager;

import com.android.ctsmjnc.R;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.account.ServerTest;
import app.ad.config.AdConfig;
import app.main.core.router.PageRouter;

/**
 * The ad jobs as the app runs them: rewarded videos, the lottery banner and the interstitial on
 * leaving a page.
 */
public class VideoContainerTest extends ServerTest {

    @Test
    public void aNetworkWithoutAdsEndsItsRound() throws Exception {
        // the Kuaishou adapter cannot parse this position id and reports an error
        AdConfig.getInstance(RuntimeEnvironment.getApplication()).data.getJSONObject("ids").put("ks_r.30.aid", "none");
        launchSynced();
        open("task");
        // The other two networks still fill the queue.
        await(() -> WaterfallAdManager.adQueues.get("reward").size() == 2);
        // a round starts 2 s after the last one, on the wall clock
        Thread.sleep(2100);
        // the next page's video starts the next round, which meets the GDT ad already queued
        PageRouter.open(activity, "task_land");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 1000 tasks, so a round that keeps rescheduling fails the assert instead of
        // hanging.
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
    }

    @Test
    public void thirdLotterySpinPlaysAVideo() throws Exception {
        // Set to 3 so the coming spin is the one that plays a video.
        server.data.getJSONObject("status").put("lottery", 3);
        launchSynced();
        open("lottery");
        await(() -> WaterfallAdManager.adQueues.get("reward").size() >= 3);
        top().getView().findViewById(R.id.ab).performClick();
        await(() -> server.reported.has("rewards"));
        // The reward is reported with the ecpm of the best queued ad, ks_r.30.
        assertEquals("3000", server.reported.getJSONArray("rewards").getJSONObject(0).getString("ecpm"));
    }

    @Test
    public void lotteryShowsItsBanner() throws Exception {
        launchSynced();
        // Enabled after the sync, before the page opens.
        settings.setBannerEnabled(true);
        open("lottery");
        ViewGroup banner = top().getView().findViewById(net.caltano.reward.R.id.banner);
        await(() -> banner.getChildCount() == 1);
        assertTrue(banner.getChildAt(0) instanceof UnifiedBannerView);
    }

    @Test
    public void interstitialAtMostOncePer2Seconds() throws Exception {
        // the 2 s are counted on the wall clock
        launchSynced();
        settings.interstitialEnabled = true;
        open("show_inter");
        // The first show reports one cpm.
        await(() -> server.reported.has("cpm"));
        open("show_inter&reset=true");
        // Half a second of looper time does not count toward the 2 s, so the second show is
        // skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, server.reported.getJSONArray("cpm").length());
        Thread.sleep(2100);
        open("show_inter&reset=true");
        await(() -> server.reported.optJSONArray("cpm").length() == 2);
    }
}
