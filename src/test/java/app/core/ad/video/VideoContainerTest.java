package app.core.ad.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import ad.manager.AdManagerBase;
import ad.manager.PreloadAdManager;
import ad.manager.WaterfallAdManager;

import com.android.ctsmjnc.R;
import com.qq.e.ads.banner2.UnifiedBannerView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;

import app.account.ServerTest;
import app.ad.config.AdConfig;
import lib.app.ads.common.HomeAdView;

/**
 * The ad jobs as the app runs them: rewarded videos behind the task, land and lottery pages, the
 * lottery banner and the interstitial on leaving a page.
 */
public class VideoContainerTest extends ServerTest {

    @Before
    public void clearAds() {
        AdManagerBase.instances.clear();
        WaterfallAdManager.sdkCache.clear();
        WaterfallAdManager.adQueues.clear();
        PreloadAdManager.sdkCache.clear();
        PreloadAdManager.adQueues.clear();
        AdConfig.sInstance = null;
        HomeAdView.lastShowTime = 0;
    }

    /** Waits for the reward ads, opens the video link and gives the report of that kind. */
    String videoReportEcpm(String link, String kind) throws Exception {
        await(() -> WaterfallAdManager.adQueues.get("reward").size() >= 3);
        open(link);
        await(() -> server.reported.has(kind));
        JSONArray reports = server.reported.getJSONArray(kind);
        return reports.getJSONObject(reports.length() - 1).getString("ecpm");
    }

    @Test
    public void dailyTaskVideoReportsItsEcpm() throws Exception {
        launchSynced();
        open("task");
        assertEquals("3000", videoReportEcpm("top&action=video&task=1", "finished"));
    }

    @Test
    public void landUpgradeVideoReportsItsEcpm() throws Exception {
        launchSynced();
        open("task_land");
        assertEquals("3000", videoReportEcpm("top&action=video&land=2", "land_levels"));
    }

    @Test
    public void thirdLotterySpinPlaysAVideo() throws Exception {
        server.data.getJSONObject("status").put("lottery", 3);
        launchSynced();
        open("lottery");
        await(() -> WaterfallAdManager.adQueues.get("reward").size() >= 3);
        top().getView().findViewById(R.id.ab).performClick();
        await(() -> server.reported.has("rewards"));
        assertEquals("3000", server.reported.getJSONArray("rewards").getJSONObject(0).getString("ecpm"));
    }

    @Test
    public void lotteryShowsItsBanner() throws Exception {
        launchSynced();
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
        await(() -> server.reported.has("cpm"));
        open("show_inter&reset=true");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, server.reported.getJSONArray("cpm").length());
        Thread.sleep(2100);
        open("show_inter&reset=true");
        await(() -> server.reported.optJSONArray("cpm").length() == 2);
    }
}
