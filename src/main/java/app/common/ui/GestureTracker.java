package app.common.ui;

import android.content.Context;
import android.view.GestureDetector;

/**
 * The gesture detector the web pages hand their touches to; start and stop turn tracking on and off.
 */
public class GestureTracker extends GestureDetector.SimpleOnGestureListener {
    public static GestureDetector detector;

    public boolean tracking;

    public GestureTracker(Context context) {
        detector = new GestureDetector(context, this);
    }

    public void start() {
        tracking = true;
    }

    public void stop() {
        tracking = false;
    }
}
