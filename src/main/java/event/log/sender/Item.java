/*
 * Item is filled by the same LogEvent.fill, so the stats copy gets the same params and id as an
 * event built from that data.
 */
package event.log.sender;

import android.content.Context;

import org.json.JSONObject;

/**
 * 统计用的事件副本, 由 stats sender 发送.
 */
public class Item extends LogEvent {

    public static LogEvent create(Context ctx, EventData data, JSONObject extra) {
        return fill(new Item(), data, extra);
    }
}
