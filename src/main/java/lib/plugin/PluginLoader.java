package lib.plugin;

import android.content.Context;

/**
 * Creates plugin classes by name through the app's class loader.
 */
public class PluginLoader {
    public static PluginLoader sInstance;

    public final ClassLoader classLoader;

    public PluginLoader(Context context) {
        // From the first context given; contexts passed to later getInstance calls are ignored.
        classLoader = context.getClassLoader();
    }

    public static synchronized PluginLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PluginLoader(context);
        }
        return sInstance;
    }

    /**
     * Returns a new instance made with the public no-argument constructor, or null when the class
     * is missing or cannot be made.
     */
    public Object createInstance(String className) {
        try {
            // true runs the class's static initializer on first load.
            return Class.forName(className, true, classLoader).newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
