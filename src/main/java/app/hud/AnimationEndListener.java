/*
 * Animation listener whose only effect is clearing FlyInAnimator's shared static running flag when
 * an animation ends; the constructor argument is not kept.
 */
package app.hud;

import android.view.animation.Animation;

public class AnimationEndListener implements Animation.AnimationListener {
    public AnimationEndListener(FlyInAnimator flyInAnimator) {
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        FlyInAnimator.setRunning(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
