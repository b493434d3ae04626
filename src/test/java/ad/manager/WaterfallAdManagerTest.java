/*
 * Checks the eCPM waterfall manager for the reward placement. Loaded ads go into one static queue
 * per placement, sorted by eCPM with the highest first, and pollAd hands out the first ad that has
 * not been shown. The manager keeps a floor, minEcpm, which rises to the best queued eCPM and does
 * not fall back. A slot far above the floor is requested in only some rounds. Each test calls
 * getInstance after setUp has cleared the static state, and idle runs the load callbacks posted to
 * the main looper.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dorvalio.sdk.IAdInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.ServerTest;
import app.ad.config.AdConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaterfallAdManagerTest {
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ServerTest.clearAds();
    }

    /**
     * Runs every task waiting on the main looper, including the load callbacks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fillsRewardQueueBestFirstAndHandsOutUnseenAds() {
        WaterfallAdManager manager = WaterfallAdManager.getInstance(context, "reward", "task");
        manager.preload();
        idle();
        LinkedList<IAdInfo> queue = WaterfallAdManager.adQueues.get("reward");
        // Three slots load into the reward queue, ordered by eCPM with the best first.
        assertEquals(3, queue.size());
        assertEquals("ks_r.30", queue.get(0).getSdkBrand());
        assertEquals("gdt_r.25", queue.get(1).getSdkBrand());
        // bd_r.22 with the "bd" factor 0.9
        assertEquals(1980, queue.get(2).getPreEcpm());

        // Marking the head, ks_r.30, as shown makes pollAd skip to gdt_r.25.
        queue.getFirst().mHasShow = true;
        IAdInfo ad = manager.pollAd(false);
        assertEquals("gdt_r.25", ad.getSdkBrand());
    }

    @Test
    public void listenersHearOfEveryLoadedAd() {
        WaterfallAdManager manager = WaterfallAdManager.getInstance(context, "reward", "task");
        List<String> loaded = new ArrayList<>();
        // Each loaded ad calls the listener with its key, the placement type and the success flag.
        manager.listeners.add((key, type, ok) -> loaded.add(key + "," + type + "," + ok));
        manager.preload();
        idle();
        // The calls arrive in the same best-first order as the queue.
        assertEquals(List.of("ks_r.30,reward,true", "gdt_r.25,reward,true", "bd_r.22,reward,true"), loaded);
    }

    @Test
    public void aStatusChangeTakesTheAdOutOfTheQueue() {
        WaterfallAdManager manager = WaterfallAdManager.getInstance(context, "reward", "task");
        // The ad is made by hand so the test knows exactly which object must be removed.
        IAdInfo ad = new IAdInfo();
        ad.setSdkBrand("ks_r.30");
        WaterfallAdManager.adQueues.get("reward").add(ad);
        manager.onAdStatusChanged(ad);
        assertFalse(WaterfallAdManager.adQueues.get("reward").contains(ad));
    }

    @Test
    public void floorRisesToBestQueuedEcpmAndNeverComesDown() {
        WaterfallAdManager manager = WaterfallAdManager.getInstance(context, "reward", "task");
        // Before any load the reward floor is 2000.
        assertEquals(2000, manager.minEcpm);
        manager.preload();
        idle();
        // ks_r.30 loaded at 3000, and that became the floor.
        assertEquals(3000, manager.minEcpm);
        WaterfallAdManager.adQueues.get("reward").clear();
        // A new round with an empty queue still keeps the floor at 3000.
        manager.requestAds();
        assertEquals(3000, manager.minEcpm);
    }

    /** Counts how many of 100 first rounds request the only slot, starting from the reward floor. */
    int roundsLoaded(String slot) throws Exception {
        // Replaces the whole config with a single reward slot and its ids, so the only slot a
        // round can request is that one.
        AdConfig.getInstance(context).data = new JSONObject("{\"slots\":{\"reward\":[\"" + slot + "\"]},"
                + "\"ids\":{\"ks.sid\":\"1\",\"" + slot + ".aid\":\"2\"}}");
        WaterfallAdManager manager = WaterfallAdManager.getInstance(context, "reward", "task");
        LinkedList<IAdInfo> queue = WaterfallAdManager.adQueues.get("reward");
        int loaded = 0;
        for (int i = 0; i < 100; i++) {
            queue.clear();
            // Floor and retry count are reset for every round, because after a load the floor
            // would otherwise have climbed to the slot's eCPM.
            manager.minEcpm = 2000;
            manager.retryCount = 1;
            manager.requestAds();
            idle();
            // Adds up whatever each round loaded.
            loaded += queue.size();
        }
        return loaded;
    }

    @Test
    public void onlySlotsFarAboveTheFloorAreHeldBack() throws Exception {
        // A slot at 3000, 1000 above the 2000 floor, loads in every one of the 100 rounds.
        assertEquals(100, roundsLoaded("ks_r.30"));
        // setUp clears the static state again, so the second slot gets a fresh manager and queue.
        setUp();
        int loaded = roundsLoaded("ks_r.90");
        // A slot at 9000 must be held back in at least one round, yet still load in more than 40;
        // the wide range leaves room for chance.
        assertTrue("held back " + (100 - loaded), loaded < 100 && loaded > 40);
    }

    @Test
    public void unknownAdapterGivesNull() {
        WaterfallAdManager manager = WaterfallAdManager.getInstance(context, "reward", "task");
        // createSdk gives null for both adapter names, and no SDK is made for either.
        assertNull(manager.createSdk("tt_r.20", "1", "2"));
        assertNull(manager.createSdk("xyz.5", "1", "2"));
    }
}
