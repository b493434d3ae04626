/*
 * An AnimationDrawable that calls endListener's onAnimationEnd, with a null Animation, once per
 * start() when the last frame is selected.
 */
package app.hud;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

/**
 * Notifies the listener once when the last frame is shown.
 */
public class AnimationEndDrawable extends AnimationDrawable {
    public Animation.AnimationListener endListener;
    public boolean finished = false;

    @Override
    public boolean selectDrawable(int idx) {
        boolean res = super.selectDrawable(idx);
        // idx != 0 means a one-frame drawable never notifies; finished stops a looping animation
        // from notifying again on later passes.
        if (idx!=0 && idx == getNumberOfFrames() - 1 && !finished) {
            finished = true;
            if (endListener != null) {
                endListener.onAnimationEnd(null);
            }
        }
        return res;
    }

    @Override
    public void start() {
        super.start();
        finished = false;
    }
}
