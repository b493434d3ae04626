/*
 * Checks that ViewHelper.showTask picks a card fragment from a RewardTask's type and hands the
 * card the same task object. Each loop pass shows one card, checks it, then closes it and idles,
 * so top() returns the new card next time. A second test saves a video card into a Bundle and
 * reads the task back, expecting its reward and skip text to survive.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.dorvalio.sdk.reward.RewardBaseFragment;

import org.junit.Test;

import app.account.ServerTest;
import common.ui.view.util.ViewHelper;
import net.caltano.conf.RewardTask;
import reward.ui.RewardCommandFragment;
import reward.ui.RewardPlantsFragment;
import reward.ui.RewardPointsFragment;
import reward.ui.RewardVideoFragment;

public class RewardCardTest extends ServerTest {

    @Test
    public void showTaskPicksTheCardByTypeAndKeepsTheCardsVideoSetting() throws Exception {
        launchSynced();
        String[] types = {"video", "points", "coin", "plants", "alert"};
        // points and coin map to the same card class, so five types use four classes.
        Class<?>[] cards = {RewardVideoFragment.class, RewardPointsFragment.class, RewardPointsFragment.class,
                RewardPlantsFragment.class, RewardCommandFragment.class};
        for (int i = 0; i < types.length; i++) {
            RewardTask task = new RewardTask();
            task.setType(types[i]);
            ViewHelper.showTask(task);
            shadowOf(Looper.getMainLooper()).idle();
            RewardBaseFragment card = (RewardBaseFragment) top();
            assertEquals(types[i], cards[i], card.getClass());
            // The card holds the very task passed in, not a copy.
            assertSame(task, card.mRewardTask);
            // Only the video card leaves its task marked as video. For the other four types
            // isVideo is false.
            assertEquals(i == 0, task.isVideo());
            card.close();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSavedCardComesBackWithItsRewardAndSkip() throws Exception {
        launchSynced();
        RewardTask task = new RewardTask();
        task.setType("video");
        task.setReward("+20");
        task.setSkip("放弃奖励");
        ViewHelper.showTask(task);
        shadowOf(Looper.getMainLooper()).idle();
        Bundle saved = new Bundle();
        RewardBaseFragment card = (RewardBaseFragment) top();
        card.onSaveInstanceState(saved);
        // restoreRewardInfo reads the task back from the saved Bundle.
        RewardTask restored = (RewardTask) card.restoreRewardInfo(saved);
        assertEquals("+20", restored.getReward());
        assertEquals("放弃奖励", restored.getSkip());
    }
}
