/*
 * Starts the push service and event pipeline and reports events. init hands each batch the event
 * manager collects to upload, which posts it to the server together with the user's parameters.
 * trackEvent puts single events into that pipeline, and showPrivacy opens the agreement page for
 * users who have not agreed.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;

import java.util.List;
import java.util.Map;

import app.account.UserSettings;
import app.core.AppConfig;
import app.main.core.router.PageRouter;
import app.network.ServerClient;
import event.log.core.manager.EventManager;
import event.log.core.sender.process.MessageProcessor;
import event.log.sender.EventData;
import event.log.sender.EventLogger;
import event.log.sender.LogEvent;
import net.caltano.toolbar.PushService;

/**
 * App start-up after the agreement (push service, event reports) and event tracking.
 */
public class AppUtils {
    public static void init(Context context) {
        context.startService(new Intent(context, PushService.class));
        EventLogger.enableBypass();
        // Batches reach the server through this processor, which passes each one unchanged to
        // upload.
        EventManager.start(context, new EventManager.Config(true, 1), new MessageProcessor<LogEvent>() {
            @Override
            public void process(List<LogEvent> batch) {
                upload(batch);
            }
        });
    }

    /** Sends a batch of events to the game server (path "event", form field "events"). */
    public static void upload(List<LogEvent> batch) {
        JSONArray events = new JSONArray();
        for (LogEvent event : batch) {
            // Each event adds its params as one array element, in batch order; an empty batch
            // sends the text [].
            events.put(event.params);
        }
        Map<String, String> form = UserSettings.getInstance(EventManager.getContext()).buildParams();
        // The whole batch travels as one JSON text in the events field, next to the user's
        // parameters.
        form.put("events", events.toString());
        try {
            ServerClient.request(AppConfig.apiUrl + "event", form);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * The four strings become the event, target, label and value fields of one logged event.
     */
    public static void trackEvent(String event, String target, String label, String value) {
        EventData data = new EventData();
        data.put("event", event);
        data.put("target", target);
        data.put("label", label);
        data.put("value", value);
        EventLogger.logEvent(null, data, null);
    }

    /** A signed-in user who has not agreed yet is shown the agreement. */
    public static void showPrivacy(Activity activity) {
        if (!UserSettings.getInstance(activity).isAgreed()) {
            PageRouter.open(activity, "show_agreement");
        }
    }
}
