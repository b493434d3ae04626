/*
 * Builds an event whose params merge the data fields and the extra JSON. Its id comes from the
 * merged "event_id", or is a random UUID when that key is missing.
 */
package event.log.sender;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件日志: 事件字段和附加字段.
 */
public class LogEvent implements LogEntry {

    public String id;
    public JSONObject params;

    public static LogEvent create(Context ctx, EventData data, JSONObject extra) {
        return fill(new LogEvent(), data, extra);
    }

    /**
     * Package-private so Item.create can fill its subclass. data may be null, but extra is read
     * without a check and must not be. A JSONException ends the copying, keeping the keys put so
     * far.
     */
    static LogEvent fill(LogEvent event, EventData data, JSONObject extra) {
        event.params = new JSONObject();
        try {
            if (data != null) {
                for (Map.Entry<String, Object> entry : data.values.entrySet()) {
                    event.params.put(entry.getKey(), entry.getValue());
                }
            }
            // Extra goes in after data, so on a shared key (event_id included) the extra value
            // wins; with data {a:1} and extra {a:2}, params.a is 2.
            for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                String key = keys.next();
                event.params.put(key, extra.get(key));
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        // The id is the event_id EventLogger put into the data; both copies of one event share it.
        event.id = event.params.optString("event_id", UUID.randomUUID().toString());
        return event;
    }
}
