/*
 * Tests the harvest page against the ServerTest fixture. It opens the page by command, waits for
 * its goals, and checks the first item's progress. It then shows that clicking an unreached item
 * only raises a toast, while claiming the reached one disables it, reports its id to the server
 * and sets points to 1250.
 */
package garden.harvest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.android.ctsmjnc.R;

import app.account.ServerTest;

public class HarvestFragmentTest extends ServerTest {

    @Test
    public void listsGoalsAndClaimsAReachedOne() throws Exception {
        launchSynced();
        open("task_harvest");
        HarvestFragment page = (HarvestFragment) top();
        await(() -> page.adapter.items != null);
        HarvestItem reached = page.adapter.items.get(0);
        assertEquals(2, reached.getProgress());

        ViewGroup list = page.getView().findViewById(R.id.cp);
        // The second row is not yet reached, so clicking it shows this toast and claims nothing.
        list.getChildAt(1).performClick();
        assertEquals("再收获5个胡萝卜领取奖励～", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        // The reached item is disabled at once, before the server's success toast appears.
        assertFalse(reached.isEnabled());
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.reported.getJSONArray("claimed").getJSONObject(0).getString("id"));
        assertEquals(1250f, settings.getGameStatus().getPoints(), 0);
    }
}
