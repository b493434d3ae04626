/*
 * Drives the farm page against the server that ServerTest provides, checking land images,
 * countdown text, reported actions and game status after land taps, link targets or edits to the
 * server's data. Each test calls launchFarm first: it fills the farm field and drains both the
 * main looper and the ServerClient worker, so the first sync has reached the page. The helpers
 * read state back. image turns a land's ImageView into the resource id its drawable came from,
 * land reads the GameManager model, tapLand clicks and idles, and reported takes the first entry
 * the server recorded under a kind.
 */
package app.farm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.android.ctsmjnc.R;

import java.time.Duration;

import app.account.ServerTest;
import app.data.GameManager;
import app.network.ServerClient;
import app.garden.grid.PlantPickerFragment;
import lib.app.unfreeze.ui.BaseRewardFragment;
import lib.app.unfreeze.ui.UnfreezeHelpFragment;
import net.caltano.conf.game.LandInfo;

public class FarmFragmentTest extends ServerTest {

    /**
     * Null until launchFarm runs, so the helpers below work only after it.
     */
    FarmFragment farm;

    void launchFarm() throws Exception {
        launchSynced();
        farm = activity.gardenFragment;
        // the loading page's own sync answers first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Waiting on an empty task makes sure work queued ahead of it on an in-order worker has
        // finished. The idle after it then runs whatever that work posted back to the main looper.
        ServerClient.worker.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns -1 when the land's ImageView has no drawable, which the tests read as an empty land.
     * In the first test, for example, image(2) is -1.
     */
    int image(int land) {
        Drawable d = farm.landImages[land].getDrawable();
        return d == null ? -1 : shadowOf(d).getCreatedFromResId();
    }

    LandInfo land(int id) {
        return GameManager.getInstance(activity).getLand(id);
    }

    void tapLand(int id) {
        farm.lands[id].performClick();
        // Idling runs the work the click posted, such as opening the picker, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    JSONObject reported(String kind) throws Exception {
        // Throws a JSONException if nothing was recorded under kind, so callers first await
        // has(kind) or an effect of the action.
        return server.reported.getJSONArray(kind).getJSONObject(0);
    }

    @Test
    public void showsTheServersLandsWithCountdown() throws Exception {
        launchFarm();
        // In the starting server data land 1 is ripe and big, land 0 is growing and land 2 is
        // empty.
        await(() -> image(1) == GameManager.bigRipeIcons[1]);
        assertEquals(GameManager.sproutIcons[0], image(0));
        assertEquals(-1, image(2));
        String left = farm.landTimes[0].getText().toString();
        // Less than a minute is left on land 0, so the text is 00:00 followed by two second
        // digits.
        assertTrue(left, left.matches("00:00:\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With the 00:00: prefix fixed, string order matches the order of the seconds, so a later
        // reading compares smaller.
        assertTrue(farm.landTimes[0].getText().toString().compareTo(left) < 0);
        assertEquals("1200", text(farm.getView(), R.id.gu));
    }

    @Test
    public void aSizeChangeFromTheServerShowsTheSmallPlant() throws Exception {
        launchFarm();
        await(() -> image(1) == GameManager.bigRipeIcons[1]);
        // Changing big to 1 on land 1 in the server data, then refreshing, must replace the big
        // ripe icon with the small ripe icon for the same plant.
        server.data.getJSONArray("lands").getJSONObject(1).put("big", 1);
        open("refresh");
        await(() -> image(1) == GameManager.ripeIcons[1]);
    }

    @Test
    public void freeLandSowsThroughThePickerAndLockedLandUnlocks() throws Exception {
        launchFarm();
        tapLand(2);
        assertTrue(top() instanceof PlantPickerFragment);
        // The tapped land id is kept in LandInfo.lastId, and the sown report below must carry the
        // same 2.
        assertEquals(2, LandInfo.lastId);

        RecyclerView plants = top().getView().findViewById(R.id.cp);
        plants.getChildAt(0).performClick();
        // Both conditions are needed: the server's report and the model showing land 2 with time
        // 60.
        await(() -> server.reported.has("sown") && land(2).getTime() == 60);
        assertEquals("2", reported("sown").getString("land"));
        assertEquals(farm, top());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The sprout icon is indexed by the plant kind now on land 2, whichever plant the first
        // picker row holds.
        assertEquals(GameManager.sproutIcons[land(2).getPlants()], image(2));

        // Land 5 starts locked, so its time text shows a fixed label instead of a countdown, and
        // tapping it unlocks it rather than opening the picker.
        assertEquals("未解锁", farm.landTimes[5].getText().toString());
        tapLand(5);
        await(() -> land(5).isPlantsSet());
        assertEquals("5", reported("unlocked").getString("id"));
    }

    @Test
    public void acceleratesAllThenOne() throws Exception {
        launchFarm();
        open("accelerate_all&ecpm=5&click=0");
        await(() -> land(0).isFinished());
        // After the accelerate-all target, the remaining boost count reads 2.
        assertEquals(2, settings.getGameStatus().getBoostTimes());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(GameManager.ripeIcons[0], image(0));

        open("seeding&plants=0&land=3");
        await(() -> land(3).isGrowing());
        tapLand(3);
        await(() -> land(3).isFinished());
        // Index 1 is the second accelerated report, made after the accelerate-all one, and it
        // names only land 3.
        assertEquals("3", server.reported.getJSONArray("accelerated").getJSONObject(1).getString("id"));
    }

    @Test
    public void harvestsARipeLand() throws Exception {
        launchFarm();
        await(() -> image(1) == GameManager.bigRipeIcons[1]);
        tapLand(1);
        // A harvest of land 1 must both be reported and raise the stored count of plant 1 to 1.
        await(() -> server.reported.has("harvested") && GameManager.getInstance(activity).getPlant(1) == 1);
        assertEquals("1", reported("harvested").getString("id"));
        await(() -> image(1) == -1);
        assertTrue(!land(1).hasPlants());
    }

    @Test
    public void animFliesIconsAndUpdatesTheHud() throws Exception {
        launchFarm();
        // The shown value stays at this 1300 right after the anim target, rather than adding the
        // 2.5 points in flight.
        settings.getGameStatus().setPoints(1300);
        open("anim&points=2.5&coin=3&plants=2");
        View label = farm.flyInAnimator.pointIcons[0];
        assertEquals(View.VISIBLE, label.getVisibility());
        assertTrue(label.getAnimation() != null && farm.flyInAnimator.coinIcons[4].getAnimation() != null);
        // The flying plant image uses the icon of the plants value 2 from the link.
        assertEquals(GameManager.plantIcons[2], shadowOf(farm.flyInAnimator.plantImages[0].getDrawable()).getCreatedFromResId());
        assertEquals("1300", text(farm.getView(), R.id.gu));
    }

    @Test
    public void boostButtonHasThreeOutcomes() throws Exception {
        launchFarm();
        View boost = farm.getView().findViewById(R.id.farm_boost);
        boost.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("加速", dialogTitle());

        // Clearing land 0's time leaves nothing growing, so this click shows a toast instead of
        // the dialog. Setting the boost count to 0 then gives the third outcome, another toast.
        land(0).setTime(0);
        boost.performClick();
        assertEquals("当前没有作物在生长", ShadowToast.getTextOfLatestToast());

        settings.getGameStatus().setBoostTimes(0);
        boost.performClick();
        assertEquals("今日加速次数已用完", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unfreezePageShowsTheFrozenAmountAndUnfreezesIt() throws Exception {
        launchFarm();
        open("unfreeze");
        BaseRewardFragment page = (BaseRewardFragment) top();
        // The server reports 8.5 frozen. Unfreezing reports an unfreeze reward, sets the amount to
        // 0 and raises points from 1200 to 1208.5.
        await(() -> "8.5".equals(text(page.getView(), R.id.unfreeze_amount)));
        page.getView().findViewById(R.id.unfreeze_button).performClick();
        await(() -> server.reported.has("rewards"));
        assertEquals("unfreeze", reported("rewards").getString("type"));
        await(() -> "0".equals(text(page.getView(), R.id.unfreeze_amount)));
        assertEquals(1208.5f, settings.getGameStatus().getPoints(), 0.01f);

        page.getView().findViewById(R.id.unfreeze_help).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof UnfreezeHelpFragment);
        top().getView().findViewById(R.id.a_).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the help page returns to the same reward page instance, not to a new one.
        assertEquals(page, top());
    }
}

