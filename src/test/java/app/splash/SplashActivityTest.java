/*
 * Times the splash screen on Robolectric's paused main looper. start builds the activity and
 * advances the clock by the given milliseconds. Each test then checks which ad source is shown,
 * the skip label, and when the activity finishes. setUp clears the AdConfig singleton so each test
 * reads its config afresh. The last test swaps in config data with a single splash group and no
 * ad, so only the four-second limit can close the page.
 */
package app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ad.config.AdConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        // AdConfig is held statically, so without this reset one test's config data would carry
        // into the next.
        AdConfig.sInstance = null;
    }

    static SplashActivity start(long millis) {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return activity;
    }

    @Test
    public void showsKuaishouAfterGdtFailsCountsDownAndSkips() {
        SplashActivity activity = start(100);
        assertEquals("kuaishou", activity.sdk.getBrand());
        assertEquals(View.GONE, activity.skipView.getVisibility());
        // With 2600 ms left the label ends in 3, not the truncated 2.
        activity.onTick(2600);
        assertEquals("点击跳过 3", activity.skipView.getText().toString());
        assertFalse(activity.isFinishing());

        // the ad's own skip label
        ((ViewGroup) activity.adContainer.getChildAt(0)).getChildAt(0).performClick();
        // The skip label is the first child of the ad view inside adContainer.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWhenTheAdEnds() {
        // At 4500 ms the page is still open, and it finishes within the next 1000 ms when the ad
        // ends.
        SplashActivity activity = start(4500);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesAfter4SecondsWithoutAnAd() throws Exception {
        AdConfig.getInstance(RuntimeEnvironment.getApplication()).data =
                new JSONObject("{\"brands\":{\"splash\":[[\"gdt\",\"baidu\"]]}}");
        // 3900 ms lies just under the four-second limit and 4100 ms just past it.
        SplashActivity activity = start(3900);
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }
}
