/*
 * Binding is driven by the data's keys. Each key is matched against the target's public methods,
 * so a key with no annotated method is skipped, and every method annotated with that key gets
 * called. Nested objects recurse through convert back into bind. A failed conversion or call drops
 * only that one value.
 */
package net.caltano.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * Hands a JSON object to the target's @JsonProperty methods, key by key: a scalar by one call,
 * an array by one call per element, an object as a new instance (no-arg constructor) bound the same
 * way. A two-argument method takes each element as a two-element array.
 */
public class JsonBinder {

    public static void bind(Object target, JSONObject data) {
        // getMethods lists public methods, including inherited ones, so an annotated non-public
        // method is never found.
        Method[] methods = target.getClass().getMethods();
        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // An explicit JSON null arrives as JSONObject.NULL, and convert turns it into null.
            Object value = data.opt(key);
            for (Method method : methods) {
                JsonProperty property = method.getAnnotation(JsonProperty.class);
                // No break after a match: two methods annotated with the same key both receive the
                // value.
                if (property != null && property.value().equals(key)) {
                    method.setAccessible(true);
                    // An array is spread: for ["a","b"] and setX(String), setX("a") then setX("b")
                    // are called; an empty array makes no call.
                    if (value instanceof JSONArray) {
                        JSONArray array = (JSONArray) value;
                        for (int i = 0; i < array.length(); i++) {
                            call(target, method, array.opt(i));
                        }
                    } else {
                        call(target, method, value);
                    }
                }
            }
        }
    }

    public static void call(Object target, Method method, Object value) {
        Class<?>[] types = method.getParameterTypes();
        try {
            // For a two-argument method each element must itself be a pair, so [[k1,v1],[k2,v2]]
            // calls m(k1,v1) then m(k2,v2). A non-array value throws ClassCastException, which is
            // caught below.
            if (types.length == 2) {
                JSONArray pair = (JSONArray) value;
                method.invoke(target, convert(types[0], pair.opt(0)), convert(types[1], pair.opt(1)));
            } else if (types.length == 1) {
                // A method with no parameters or more than two is never called.
                method.invoke(target, convert(types[0], value));
            }
        } catch (Exception e) {
            // a value of the wrong kind is left out
            e.getMessage();
        }
    }

    public static Object convert(Class<?> type, Object value) throws Exception {
        // A null then passed to a primitive parameter makes invoke throw, and the value is
        // skipped.
        if (value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            // Any value is turned into text, so the number 5 becomes "5".
            return String.valueOf(value);
        }
        if (type == int.class) {
            // A number is truncated, so 3.9 gives 3, and a string is parsed, so "12" gives 12.
            // "abc" throws NumberFormatException, and call skips it.
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        }
        if (type == long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        }
        if (type == float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.parseFloat(value.toString());
        }
        if (type == double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString());
        }
        if (type == boolean.class) {
            // Only a string of "true" in any letter case gives true; "yes" and the number 1 give
            // false.
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        // Needs a no-argument constructor that newInstance can reach; otherwise the exception
        // makes call skip the value.
        if (value instanceof JSONObject) {
            Object item = type.getDeclaredConstructor().newInstance();
            bind(item, (JSONObject) value);
            return item;
        }
        // Anything else goes in as is, such as a nested JSONArray or a boxed Integer; a type
        // mismatch makes invoke throw, and the value is skipped.
        return value;
    }
}
