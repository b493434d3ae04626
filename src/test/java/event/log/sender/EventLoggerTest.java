/*
 * Tests the event-logging pipeline under Robolectric. reset puts the network, caches and static
 * flags back to a known state and starts EventManager with a sender that records each batch entry
 * as its thread name, copy class and event name. The log type and the enabled flag in
 * EventManager.config choose which copies reach the stats and log workers. A LooperWorker is also
 * checked on its own for enqueue order, filtering, batching and stop. NetworkInfoCache is checked
 * for keeping a result until it is more than sixty seconds old.
 */
package event.log.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import event.log.core.manager.EventManager;
import event.log.core.util.NetworkUtils;
import event.log.core.util.monitor.EventMonitor;

@RunWith(RobolectricTestRunner.class)
public class EventLoggerTest {

    Context context = RuntimeEnvironment.getApplication();
    ShadowConnectivityManager network = Shadows.shadowOf(context.getSystemService(ConnectivityManager.class));
    /**
     * Entries are added by the sender threads while the test thread reads them, so the list is
     * thread-safe.
     */
    List<String> sent = new CopyOnWriteArrayList<>();

    @Before
    public void reset() {
        // Each test starts on a connected wifi network, because the cache test replaces it with
        // null.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // These static fields persist across tests, so each one is reset before every test.
        NetworkInfoCache.cachedType = -1;
        EventLogger.checked = false;
        EventLogger.bypassCheck = false;
        EventLogger.setLogMode(0);
        EventManager.statsSender = null;
        // Each batch is written down as "<sender thread> <copy> <name>".
        EventManager.start(context, new EventManager.Config(true, 0), batch -> {
            for (LogEvent e : batch) {
                sent.add(Thread.currentThread().getName() + " " + e.getClass().getSimpleName() + " " + e.params.opt("name"));
            }
        });
    }

    @After
    public void stop() throws InterruptedException {
        // Stopping both workers and joining for up to 5 s lets queued batches be sent before
        // assertions read sent. The tests call this before asserting, and again after each test.
        for (LooperWorker<LogEvent> worker : Arrays.asList(EventManager.statsSender, EventManager.eventSender)) {
            worker.stop();
            worker.thread.join(5000);
        }
    }

    static void log(String name) {
        EventData data = new EventData();
        data.put("name", name);
        // The null first argument and the slot map are passed through unchanged.
        EventLogger.logEvent(null, data, Collections.singletonMap("slot", "splash"));
    }

    @Test
    public void logTypePicksTheCopiesThatReachTheProcessor() throws InterruptedException {
        long stats = EventMonitor.statsCount.get();
        // Each event is logged under a different log type, so each type's routing shows in the
        // names.
        for (int type = 0; type <= 2; type++) {
            EventManager.config = new EventManager.Config(true, type);
            log("t" + type);
        }
        stop();
        // Type 0 reaches both workers, type 1 only the log worker and type 2 only the stats
        // worker. Sets are compared because the two threads deliver in no fixed order.
        assertEquals(new HashSet<>(Arrays.asList("event-stats Item t0", "event-log LogEvent t0",
                "event-log LogEvent t1", "event-stats Item t2")), new HashSet<>(sent));
        // The stats counter rises once per stats copy, that is for types 0 and 2.
        assertEquals(stats + 2, EventMonitor.statsCount.get());
    }

    @Test
    public void disabledConfigAndNewLibWithoutBypassSendNothing() throws InterruptedException {
        EventManager.config = new EventManager.Config(false, 0);
        log("off");
        EventLogger.setLogMode(1);
        EventManager.config = new EventManager.Config(true, 1);
        // Log mode 1 without the bypass sends nothing, even with an enabled config.
        log("no bypass");
        stop();
        assertEquals(Collections.emptyList(), sent);

        // A second reset restarts the workers with config (true, 0), so the bypass case starts
        // from a clean setup.
        reset();
        EventLogger.setLogMode(1);
        EventLogger.enableBypass();
        // With the bypass enabled, one event reaches both workers.
        log("dispatched");
        stop();
        assertEquals(new HashSet<>(Arrays.asList("event-stats Item dispatched", "event-log LogEvent dispatched")),
                new HashSet<>(sent));
    }

    @Test
    public void looperWorkerFiltersBatchesAndStops() throws InterruptedException {
        List<List<String>> batches = new CopyOnWriteArrayList<>();
        // The filter drops the event with id "skip", and JobSizeMode(2, 0) groups the remaining
        // events into batches of at most two.
        LooperWorker<LogEvent> worker = new LooperWorker<>("w", e -> !e.id.equals("skip"), batch -> {
            List<String> ids = new ArrayList<>();
            for (LogEvent e : batch) {
                ids.add(e.id);
            }
            batches.add(ids);
        }, new LogThread.JobSizeMode(2, 0), new LogThread.SendPolicy(context));
        // The first comes before start() and is dropped; starting again changes nothing.
        for (String id : new String[]{"before start", "a", "skip", "b", "c"}) {
            LogEvent e = new LogEvent();
            e.id = id;
            worker.enqueue(e);
            worker.start();
        }
        // Stopping sends the unfinished batch, so "c" arrives alone after a and b.
        worker.stop();
        worker.thread.join(5000);
        assertEquals(Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c")), batches);
        assertFalse(worker.thread.isAlive());
    }

    @Test
    public void networkTypeIsCachedForSixtySeconds() {
        assertEquals(NetworkUtils.WIFI, NetworkInfoCache.getNetworkType(context));
        network.setActiveNetworkInfo(null);
        // The cache still holds the earlier wifi result, so removing the network changes nothing
        // yet.
        assertEquals("wifi", NetworkInfoCache.getCarrierName(context));
        // Moving the last query 61 seconds back makes the next call query again, giving NONE and
        // carrier 0.
        NetworkInfoCache.lastQueryTime -= 61 * 1000;
        assertEquals(NetworkUtils.NONE, NetworkInfoCache.getNetworkType(context));
        assertEquals(0, NetworkInfoCache.getCarrier(context));
    }
}
