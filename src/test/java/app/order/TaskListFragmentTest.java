/*
 * Checks the order list and the order-target dialog against server progress. Harvesting land 0
 * raises plant 0 to 3, and the first order then shows 3/5 and an in-progress label. The dialog
 * shows completed over target as 0 / 3. Once orders equal the target of 3, it switches to the
 * reached label and leads on to the reward page.
 */
package app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;

import com.android.ctsmjnc.R;

import app.account.GameApiClient;
import app.account.ServerTest;
import app.data.GameManager;
import lib.app.unfreeze.ui.BaseRewardFragment;

public class TaskListFragmentTest extends ServerTest {

    @Test
    public void ordersShowLiveProgress() throws Exception {
        launchSynced();
        // A direct harvest call with no callback is enough, because the order page reads the
        // stored plant count when it opens.
        new GameApiClient(activity, null).harvestLand("0", "0", "false");
        await(() -> GameManager.getInstance(activity).getPlant(0) == 3);
        open("order");
        View first = ((ViewGroup) top().getView().findViewById(R.id.cp)).getChildAt(0);
        assertEquals("3/5", text(first.findViewById(R.id.dk), R.id.e8));
        assertEquals("进行中", text(first, R.id.fz));
    }

    @Test
    public void orderTargetDialogShowsCompletedOfTarget() throws Exception {
        launchSynced();
        open("unfreeze_order");
        assertEquals("0 / 3", text(top().getView(), R.id.e8));
    }

    @Test
    public void reachingTheTargetExactlyLeadsToTheReward() throws Exception {
        // Exactly 3 orders before launch tests the boundary where completed equals target.
        server.data.getJSONObject("status").put("orders", 3);
        launchSynced();
        open("unfreeze_order");
        assertEquals("目标已达成", text(top().getView(), R.id.e_));
        top().getView().findViewById(R.id.a_).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof BaseRewardFragment);
    }
}
