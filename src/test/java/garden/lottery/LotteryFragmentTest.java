package garden.lottery;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.android.ctsmjnc.R;

import app.account.ServerTest;

public class LotteryFragmentTest extends ServerTest {

    @Test
    public void aSpinGetsTheServersSlotAndUsesOneSpin() throws Exception {
        launchSynced();
        open("lottery");
        LotteryFragment page = (LotteryFragment) top();
        assertEquals("开启转盘X5", text(page.getView(), R.id.ab));
        page.getView().findViewById(R.id.ab).performClick();
        await(() -> settings.getGameStatus().getLottery() == 4);
        assertEquals("lottery", server.reported.getJSONArray("rewards").getJSONObject(0).getString("type"));
        assertEquals("开启转盘X4", text(page.getView(), R.id.ab));
        // the wheel stops on the server's slot 3: (3 + 32) * 45 degrees
        assertEquals(135, page.currentAngle);
    }
}
