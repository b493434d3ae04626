/*
 * Checks the level-driven preload manager for the home placement. setUp clears the static ad
 * state, gives the SDK an activity, preloads, then idles the main looper so the load results are
 * in the queues before each test starts. The tests reach the static queues through the manager's
 * slot-to-key map. They then check which ad pollAd hands out, that a status change removes an ad,
 * and that a manager built after clearInstances still gets load callbacks.
 */
package ad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.dorvalio.sdk.IAdInfo;
import com.dorvalio.sdk.IAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.account.ServerTest;
import app.ad.config.AdConfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreloadAdManagerTest {
    Context context;
    AdManagerBase manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ServerTest.clearAds();
        IAdSdk.setActivity(Robolectric.setupActivity(Activity.class));
        manager = PreloadAdManager.getInstance(context, "home", "inter");
        manager.preload();
        // Load results come in as main-looper tasks, and idling runs them so the queues are filled
        // before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void servesTheSlotsOfTheLevelClampedToTheLast() {
        // No level has been set yet, and that level's first slot is bd_i.10, whose queue setUp
        // filled.
        assertEquals("bd_i.10", manager.pollAd(false).getSdkBrand());
        // past the end: the last level, which starts with the GroMore slot
        AdConfig.getInstance(context).put("level.home", 7);
        assertEquals("gm_i.15", manager.pollAd(false).getSdkBrand());
    }

    @Test
    public void skipsAShownAd() {
        // slotKeys turns a slot name into the key of its static queue, which lets the test get the
        // ad at the head of that queue.
        String sdkKey = ((PreloadAdManager) manager).slotKeys.get("bd_i.10");
        IAdInfo shown = PreloadAdManager.adQueues.get(sdkKey).peek();
        // With the head marked as shown, pollAd has to pass over it, so the assertion expects a
        // different, unshown ad from the same slot.
        shown.mHasShow = true;
        IAdInfo ad = manager.pollAd(false);
        assertEquals("bd_i.10", ad.getSdkBrand());
        assertFalse(ad.hasShow());
    }

    /**
     * Looks up a slot's static queue through this manager's slot keys.
     */
    LinkedList<IAdInfo> queue(String slot) {
        return PreloadAdManager.adQueues.get(((PreloadAdManager) manager).slotKeys.get(slot));
    }

    @Test
    public void aTimedOutAdOfTheLastSlotIsNotServed() {
        queue("bd_i.10").clear();
        // With the first slot emptied, only the last slot is left, and a load time of zero makes
        // its head count as timed out, so pollAd gives null rather than that ad.
        queue("gm_i.15").peek().mLoadTime = 0;
        assertNull(manager.pollAd(false));
    }

    @Test
    public void aStatusChangeTakesTheAdOutOfItsQueue() {
        IAdInfo ad = queue("bd_i.10").peek();
        // The ad is still the head of its queue when its status changes, and it must be gone from
        // the queue afterwards.
        manager.onAdStatusChanged(ad);
        assertFalse(queue("bd_i.10").contains(ad));
    }

    @Test
    public void aManagerBuiltAfterClearInstancesHearsItsLoads() {
        // clearInstances drops the cached managers, so getInstance builds a new one, and only that
        // new one's listeners are watched.
        PreloadAdManager.clearInstances();
        AdManagerBase fresh = PreloadAdManager.getInstance(context, "home", "inter");
        List<String> loaded = new ArrayList<>();
        fresh.listeners.add((key, type, ok) -> loaded.add(key + "," + ok));
        // Both queues are emptied so that preload has to load again and fire the listener.
        queue("bd_i.10").clear();
        queue("gm_i.15").clear();
        fresh.preload();
        shadowOf(Looper.getMainLooper()).idle();
        // The entries have the form key,ok, and the failure message prints every load the listener
        // heard.
        assertTrue(loaded.toString(), loaded.contains("bd_i.10,true"));
    }
}
