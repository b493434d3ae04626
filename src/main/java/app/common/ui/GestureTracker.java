package app.common.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Counts the taps and flings the user makes on web pages while tracking is on.
 */
public class GestureTracker extends GestureDetector.SimpleOnGestureListener {
    public static GestureDetector detector;

    public boolean tracking;
    public int taps;
    public int flings;

    public GestureTracker(Context context) {
        detector = new GestureDetector(context, this);
    }

    public void start() {
        taps = 0;
        flings = 0;
        tracking = true;
    }

    public void stop() {
        tracking = false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (tracking) {
            taps++;
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (tracking) {
            flings++;
        }
        return false;
    }
}
