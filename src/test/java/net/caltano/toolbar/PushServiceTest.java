/*
 * Starts PushService through AppUtils.init and inspects the notification it posts under id 1. That
 * notification must be ongoing and show the weather five seconds after start and again five
 * minutes later. A destroyed service must leave no update queued, and a tap on the notification
 * must open the task reward page in MainActivity.
 */
package net.caltano.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.account.ServerTest;
import app.reward.task.TaskRewardFragment;
import app.util.AppUtils;

import java.time.Duration;

import net.caltano.garden.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushServiceTest extends ServerTest {
    Application app;

    // AppUtils.init (run once signed in) starts the service, whose creation posts the notification
    PushService start() {
        app = RuntimeEnvironment.getApplication();
        AppUtils.init(app);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the test builds the service from the
        // captured intent and runs onCreate itself.
        return Robolectric.buildService(PushService.class, started).create().get();
    }

    Notification posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    String city() {
        // RemoteViews text cannot be read directly, so the layout is inflated into a throwaway
        // parent to reach the city TextView.
        return ((TextView) posted().contentView.apply(app, new FrameLayout(app)).findViewById(R.id.city)).getText().toString();
    }

    void expectWeatherAfter(Duration wait) {
        // Runs the main-looper tasks due within wait, then waits for the city to appear before
        // comparing the full text.
        shadowOf(Looper.getMainLooper()).idleFor(wait);
        await(() -> city().startsWith("杭州"));
        assertEquals("杭州 晴 18℃", city());
    }

    @Test
    public void ongoingNotificationShowsTheWeatherEveryFiveMinutes() {
        PushService service = start();
        assertTrue((posted().flags & Notification.FLAG_ONGOING_EVENT) != 0);
        expectWeatherAfter(Duration.ofSeconds(5));
        // Blanking the city means the second check needs a new update, not the first one still
        // showing.
        service.views.setTextViewText(R.id.city, "");
        expectWeatherAfter(Duration.ofMinutes(5));
    }

    @Test
    public void aStoppedServiceSchedulesNoUpdate() {
        PushService service = start();
        service.onDestroy();
        assertFalse(service.handler.hasMessages(0));
    }

    @Test
    public void tapOpensTheTasksPage() {
        start();
        Intent tap = shadowOf(posted().contentIntent).getSavedIntent();
        activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Lets the work posted during setup run before the top fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof TaskRewardFragment);
    }
}
