/*
 * Tests the withdraw page's tiers, money estimate, withdrawal, history and minimum amount.
 * withdrawPage sets the user's points in the server data before launch, opens the withdraw target
 * and waits until the tier adapter has items. The estimate is the points at one percent: 1200
 * points show 12 and 30 points show 0.3. 20 points give 0.2, below the minimum, so the withdraw
 * button opens a card instead of reporting a withdrawal.
 */
package app.points.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;

import com.android.ctsmjnc.R;

import app.account.ServerTest;
import app.core.NumberFormats;
import app.network.ServerClient;
import reward.ui.RewardCommandFragment;

public class PointsFragmentTest extends ServerTest {

    /** The withdraw page of a user with these points, its tiers loaded. */
    PointsFragment withdrawPage(int points) throws Exception {
        server.data.getJSONObject("status").put("points", points);
        launchSynced();
        open("withdraw");
        PointsFragment page = (PointsFragment) top();
        // Non-null items mean the tier request has returned and been applied.
        await(() -> page.adapter.items != null);
        return page;
    }

    @Test
    public void tiersEstimateWithdrawAndHistory() throws Exception {
        PointsFragment page = withdrawPage(1200);
        assertEquals(3, page.adapter.items.size());
        // Of the three tiers, the first starts selected.
        assertTrue(page.adapter.items.get(0).isSelected());
        View view = page.getView();
        assertEquals(NumberFormats.formatMoney(1200f), text(view, R.id.dq));
        assertEquals(NumberFormats.formatMoney(12f), text(view, R.id.d2));

        view.findViewById(R.id.h5).performClick();
        await(() -> "提现申请成功".equals(dialogTitle()));
        assertTrue(server.reported.has("withdrawals"));

        view.findViewById(R.id.c8).performClick();
        HistoryFragment history = (HistoryFragment) top();
        // Waits for both the adapter and its items, since they arrive after the history page is
        // pushed.
        await(() -> history.adapter != null && history.adapter.items != null && history.adapter.items.size() == 2);
        assertEquals(12f, history.adapter.items.get(0).getPoints(), 0.001f);
    }

    @Test
    public void withoutTiersTheOnePercentRateStays() throws Exception {
        // An empty tier list still leaves the one percent estimate, so the default 1200 points
        // show 12.
        server.data.getJSONObject("tiers").put("list", new JSONArray());
        launchSynced();
        open("withdraw");
        // Same drain as in the farm tests: wait for the worker's queued request, then run what it
        // posted.
        ServerClient.worker.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NumberFormats.formatMoney(12f), text(top().getView(), R.id.d2));
    }

    @Test
    public void underThirtyCentsShowsTheCardInstead() throws Exception {
        PointsFragment page = withdrawPage(20);
        page.getView().findViewById(R.id.h5).performClick();
        assertTrue(top() instanceof RewardCommandFragment);
        assertEquals("余额不足", ((RewardCommandFragment) top()).mRewardTask.getTitle());
        // An await can't wait for something that must not happen. The sleep gives any stray
        // withdrawal request time to reach the server before its absence is checked.
        Thread.sleep(200);
        assertFalse(server.reported.has("withdrawals"));
    }

    @Test
    public void exactlyThirtyCentsCanBeWithdrawn() throws Exception {
        PointsFragment page = withdrawPage(30);
        // 30 points estimate exactly 0.3, the lowest amount that is still withdrawn.
        assertEquals(NumberFormats.formatMoney(0.3f), text(page.getView(), R.id.d2));
        page.getView().findViewById(R.id.h5).performClick();
        await(() -> "提现申请成功".equals(dialogTitle()));
    }

    @Test
    public void rulesPageTellsTheMinimum() throws Exception {
        launchSynced();
        open("withdraw");
        top().getView().findViewById(R.id.c7).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup panel = (ViewGroup) top().getView().findViewById(R.id.a_).getParent();
        // The third child of the panel holding R.id.a_ carries the rules text, which must mention
        // 0.3.
        assertTrue(((TextView) panel.getChildAt(2)).getText().toString().contains("0.3"));
    }
}
