/*
 * Tests the game API client and the account pages against the local game server from ServerTest.
 * The listener collects the result code of each request. A test calls syncUser, waits for a code,
 * and then checks what the sync stored in the user settings and game data, or, when the request
 * fails, that the code is -1 and a toast was shown. The other tests open account pages by route
 * name, follow their dialogs, and check what the server was told.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.core.DataListener;
import app.data.GameManager;
import app.order.TaskItem;
import reward.ui.RewardPointsFragment;

public class GameApiClientTest extends ServerTest {

    final List<Integer> codes = new ArrayList<>();
    /**
     * Each reported code is appended to the list, and the tests wait for it to stop being empty.
     */
    final DataListener listener = codes::add;

    @Test
    public void syncBindsUserStatusLandsAndOrders() throws Exception {
        signIn();
        launch();
        List<GameStatus> changes = new ArrayList<>();
        // Records each game status pushed during the sync; the first one carries the points.
        settings.addStatusListener(changes::add);
        new GameApiClient(activity, listener).syncUser();
        // syncUser answers asynchronously, so the test waits for the listener's code.
        await(() -> !codes.isEmpty());

        // 0 is the code for a successful sync.
        assertEquals(0, (int) codes.get(0));
        assertEquals("农场主", settings.getUser().getUsername());
        assertTrue(settings.isAutoAgree());
        assertEquals(3, settings.getOrderRewardLevel());
        assertEquals(1200f, changes.get(0).getPoints(), 0);
        assertEquals(5, settings.getGameStatus().getLottery());
        GameManager game = GameManager.getInstance(activity);
        assertEquals(2, game.getPlant(0));
        assertEquals(-1, game.getLevels()[3]);
        assertTrue(game.getLand(1).isBig());
        assertEquals(20, game.getLand(0).getTime());
        assertFalse(game.getLand(2).hasPlants());
        // Task item 1 comes back with two targets, the first of them with value 5.
        TaskItem first = game.getTaskItem(1);
        assertEquals(2, first.getTargetCount());
        assertEquals(5, first.getTargetValue(0));
        assertEquals(3, game.getOrders().size());
    }

    @Test
    public void failedRequestGivesMinusOneAndToast() throws Exception {
        launch();
        // With the server stopped the request fails, which must give -1 and the network-failure
        // toast.
        server.stop();
        new GameApiClient(activity, listener).syncUser();
        await(() -> !codes.isEmpty());
        assertEquals(-1, (int) codes.get(0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"));
    }

    @Test
    public void cancellationAsksThenConfirmsAndSignsOut() throws Exception {
        launchSynced();
        open("cancellation");
        // The first dialog only asks, and the server hears of the cancellation only after it is
        // confirmed.
        await(() -> "注销账号".equals(dialogTitle()));
        confirmDialog();
        await(() -> "注销成功".equals(dialogTitle()));
        assertTrue(server.reported.has("cancelled"));
        // Confirming the success dialog is what signs the user out and finishes the activity.
        confirmDialog();
        assertFalse(settings.isLoggedIn());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signOutForgetsTheUser() throws Exception {
        launchSynced();
        open("sign_out");
        assertFalse(settings.isLoggedIn());
        assertTrue(activity.isFinishing());
        // Dropping the singleton makes getInstance read the stored settings again, which proves
        // the sign-out was saved.
        UserSettings.instance = null;
        assertFalse(UserSettings.getInstance(activity).isLoggedIn());
    }

    @Test
    public void recallShowsTheServerTaskAsItsCard() throws Exception {
        launchSynced();
        open("recall");
        // The recall page opens the reward card, titled with the server's task, and reports back
        // that the user was recalled.
        await(() -> top() instanceof RewardPointsFragment);
        assertEquals("欢迎回来", ((RewardPointsFragment) top()).mRewardTask.getTitle());
        assertTrue(server.reported.has("recalled"));
    }
}
