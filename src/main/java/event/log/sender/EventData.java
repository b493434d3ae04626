/*
 * Ordered field map. A repeated put replaces the value but keeps the key's first position.
 */
package event.log.sender;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一条事件的业务字段.
 */
public class EventData {

    public final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
