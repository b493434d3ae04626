package app.activity;

import java.lang.reflect.Field;

/**
 * Reads and writes a field by name, looking through the superclasses as well.
 */
public class ReflectUtils {

    public static Field findField(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    public static Object getFieldValue(Object target, String name) {
        try {
            Field field = findField(target.getClass(), name);
            return field == null ? null : field.get(target);
        } catch (Exception e) {
            return null;
        }
    }

    public static void setFieldValue(Object target, String name, Object value) {
        try {
            Field field = findField(target.getClass(), name);
            if (field != null) {
                field.set(target, value);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
