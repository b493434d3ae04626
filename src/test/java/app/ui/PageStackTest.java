/*
 * Checks the activity's page stack. Each link target in PAGES must push its page class on top and
 * remove it both by a back press and by clicking R.id.al. Back presses pop pages one at a time
 * down to the farm page before the activity finishes. A toast from the login dialog's button must
 * reach ShadowToast.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.ctsmjnc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.account.ServerTest;
import app.account2.LoginDialog;
import app.account2.ProfileDialog;
import app.garden.grid.PlantPickerFragment;
import app.order.RewardDialogFragment;
import app.order.TaskListFragment;
import app.points.ui.PointsFragment;
import app.reward.task.TaskRewardFragment;
import garden.harvest.HarvestFragment;
import garden.land.LandFragment;
import garden.lottery.LotteryFragment;
import lib.app.unfreeze.ui.BaseRewardFragment;
import lib.app.unfreeze.ui.UnfreezeHelpFragment;
import reward.ui.CountdownRewardDialog;

public class PageStackTest extends ServerTest {
    /**
     * Pairs of a link target, with any query values, and the page class it must push.
     */
    static final Object[][] PAGES = {
            {"lottery", LotteryFragment.class}, {"task_harvest", HarvestFragment.class},
            {"task", TaskRewardFragment.class}, {"task_land", LandFragment.class},
            {"withdraw_reward&points=1.5", CountdownRewardDialog.class}, {"order", TaskListFragment.class},
            {"unfreeze_order", RewardDialogFragment.class}, {"unfreeze", BaseRewardFragment.class},
            {"unfreeze_help", UnfreezeHelpFragment.class}, {"withdraw", PointsFragment.class},
            {"settings", ProfileDialog.class}, {"seed", PlantPickerFragment.class}};

    @Test
    public void everyPageOpensFromItsTargetAndClosesByBackAndByItsCloseView() throws Exception {
        launchSynced();
        for (Object[] page : PAGES) {
            for (int way = 0; way < 2; way++) {
                open((String) page[0]);
                BaseFragment fragment = top();
                // The target string is the assertion message, so a failure names the page that
                // opened wrongly.
                assertEquals((String) page[0], page[1], fragment.getClass());
                // Way 0 closes by back press and way 1 by the page's own view, so every page is
                // checked both ways.
                if (way == 0) {
                    activity.onBackPressed();
                } else {
                    fragment.getView().findViewById(R.id.al).performClick();
                }
                // Removal can be posted, so the looper is idled before the fragment list is
                // checked.
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(page[0] + (way == 0 ? " by back" : " by close"), activity.fragments.contains(fragment));
            }
        }
    }

    @Test
    public void backGoesToTheTopPageFirstThenTheActivity() throws Exception {
        launchSynced();
        open("withdraw");
        BaseFragment points = top();
        open("settings");
        BaseFragment profile = top();
        activity.onBackPressed();
        assertFalse(activity.fragments.contains(profile));
        assertSame(points, top());
        // The farm page at the bottom is not popped, and the activity finishes only on the next
        // back.
        activity.onBackPressed();
        assertSame(activity.gardenFragment, top());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toastsShow() {
        launch();
        LoginDialog login = (LoginDialog) top();
        settings.setAgreed();
        // A toast can show before login: the first launch leaves the login dialog on top.
        login.loginButton.performClick();
        assertEquals("请认真阅读并同意“用户协议”和“隐私政策”", ShadowToast.getTextOfLatestToast());
    }
}
