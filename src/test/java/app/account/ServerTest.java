package app.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import ad.manager.AdManagerBase;
import ad.manager.PreloadAdManager;
import ad.manager.WaterfallAdManager;
import app.ad.config.AdConfig;
import app.core.AppConfig;
import app.data.GameManager;
import app.data.MusicManager;
import app.main.core.router.PageRouter;
import app.ui.BaseFragment;
import lib.app.ads.common.HomeAdView;
import net.caltano.garden.MainActivity;
import server.GameServer;

/**
 * Runs the app against the game server's stand-in, started on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    public GameServer server;
    public MainActivity activity;
    public UserSettings settings;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port; the API URL uses the port actually bound.
        server = GameServer.start(0);
        AppConfig.apiUrl = "http://127.0.0.1:" + server.port() + "/";
        // the host plays no sound: the music gets an empty media info
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // Singletons are dropped so every test reads stored state afresh.
        UserSettings.instance = null;
        GameManager.instance = null;
        MusicManager.instance = null;
        // Built after the reset, so it is the same instance the app will get.
        settings = UserSettings.getInstance(RuntimeEnvironment.getApplication());
        clearAds();
    }

    /** The ad managers keep their adapters and queues in static fields: a test starts without any. */
    public static void clearAds() {
        AdManagerBase.instances.clear();
        WaterfallAdManager.sdkCache.clear();
        WaterfallAdManager.adQueues.clear();
        PreloadAdManager.sdkCache.clear();
        PreloadAdManager.adQueues.clear();
        // The config is rebuilt on its next getInstance, and one test's home ad show time does not
        // carry into the next.
        AdConfig.sInstance = null;
        HomeAdView.lastShowTime = 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stores the data file's user, as its login answer does. */
    public void signIn() throws Exception {
        settings.updateUser(server.data.getJSONObject("user"));
    }

    public MainActivity launch() {
        // setup() takes the activity through create, start and resume; idling runs the work it
        // posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Signs in, launches, and waits for the loading page's user sync. */
    public MainActivity launchSynced() throws Exception {
        signIn();
        launch();
        // Points above 0 show that the sync's status has landed.
        await(() -> settings.getGameStatus().getPoints() > 0);
        return activity;
    }

    public void open(String target) {
        PageRouter.open(activity, target);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper (and its clock) run until the condition holds, at most 5 s. */
    public static void await(BooleanSupplier condition) {
        // 250 rounds of 20 ms give the 5 s limit; the final assert fails if the condition still
        // does not hold.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                // Real time lets the server and background threads answer, while idleFor moves the
                // looper clock so delayed posts run.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }

    public BaseFragment top() {
        return activity.getCurrentFragment();
    }

    public String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String dialogTitle() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // null until any dialog has been shown.
        return dialog == null ? null : shadowOf(dialog).getTitle().toString();
    }

    /** Presses ok on the latest dialog. */
    public static void confirmDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the button's handler posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
