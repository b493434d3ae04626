/*
 * Tests the lottery page against the ServerTest fixture with one spin left. One click uses the
 * spin, reports a lottery reward and changes the button text. The wheel stops at the server's
 * slot, and the button stays disabled once the animation time has passed.
 */
package garden.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;

import com.android.ctsmjnc.R;

import java.time.Duration;

import app.account.ServerTest;

public class LotteryFragmentTest extends ServerTest {

    @Test
    public void theLastSpinGetsTheServersSlotAndLeavesTheButtonOff() throws Exception {
        // Setting lottery to 1 before launch leaves exactly one spin.
        server.data.getJSONObject("status").put("lottery", 1);
        launchSynced();
        open("lottery");
        LotteryFragment page = (LotteryFragment) top();
        assertEquals("开启转盘X1", text(page.getView(), R.id.ab));
        page.getView().findViewById(R.id.ab).performClick();
        await(() -> settings.getGameStatus().getLottery() == 0);
        assertEquals("lottery", server.reported.getJSONArray("rewards").getJSONObject(0).getString("type"));
        assertEquals("明天继续", text(page.getView(), R.id.ab));
        // the wheel stops on the server's slot 3, (3 + 32) * 45 degrees, after 3 s
        assertEquals(135, page.currentAngle);
        // Four seconds covers the three-second spin, so the button state is checked after the
        // animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(page.spinButton.isEnabled());
    }
}
