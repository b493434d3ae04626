/*
 * Plays a fly-in effect for HUD icons: each icon in a group springs into its own layout spot,
 * glides toward the centre of a target view and fades out. The constructor looks up the target
 * views and three groups of five icons inside a fly layer; setImages fills the plant group with
 * one image and sends it to the harvest button. showIcons and showIconsFrom work out per-icon
 * offsets and staggered delays and hand them to animateFlyIn, which builds the three-part
 * animation set. A static running flag, set on each start and cleared by AnimationEndListener, is
 * shared across instances and stops counting after three seconds.
 */
package app.hud;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.android.ctsmjnc.R;

import app.activity.DateUtils;
import app.data.GameManager;
import common.ui.view.util.ViewHelper;

/**
 * 图标飞向目标位置的动画
 */
public class FlyInAnimator {
    public View pointsView, coinView,harvestButton;
    public View[] pointIcons = new View[5];
    public View[] coinIcons = new View[5];
    public ImageView[] plantImages = new ImageView[5];
    /**
     * Set only when running is switched on while isRunning() is false, so a run already under way
     * keeps its original start time.
     */
    public static long lastStartTime;
    /**
     * Raw flag; callers should read it through isRunning(), which also applies the time limit.
     */
    public static boolean running;

    public FlyInAnimator(View view) {

        pointsView = view.findViewById(R.id.gu);
        coinView = view.findViewById(R.id.an);
        harvestButton = view.findViewById(R.id.cb);

        // The icon groups are looked up inside the fly layer, not the whole view.
        View flyLayer = view.findViewById(R.id.ef);
        pointIcons[0] = flyLayer.findViewById(R.id.dr);
        pointIcons[1] = flyLayer.findViewById(R.id.ds);
        pointIcons[2] = flyLayer.findViewById(R.id.dt);
        pointIcons[3] = flyLayer.findViewById(R.id.du);
        pointIcons[4] = flyLayer.findViewById(R.id.dv);
        coinIcons[0] = flyLayer.findViewById(R.id.ao);
        coinIcons[1] = flyLayer.findViewById(R.id.ap);
        coinIcons[2] = flyLayer.findViewById(R.id.aq);
        coinIcons[3] = flyLayer.findViewById(R.id.ar);
        coinIcons[4] = flyLayer.findViewById(R.id.as);
        plantImages[0] = flyLayer.findViewById(R.id.f2);
        plantImages[1] = flyLayer.findViewById(R.id.f3);
        plantImages[2] = flyLayer.findViewById(R.id.f4);
        plantImages[3] = flyLayer.findViewById(R.id.f5);
        plantImages[4] = flyLayer.findViewById(R.id.f6);
    }

    /**
     * -1 means no bonus and shows nothing; any other value must be a valid index into
     * GameManager.plantIcons.
     */
    public void setImages(int index){
        if(index == -1){
            return;
        }

        // All five slots get the same drawable from the chosen index.
        for(int i=0;i<plantImages.length;i++){
            plantImages[i].setImageResource(GameManager.plantIcons[index]);
        }
        showIcons(plantImages,harvestButton);
    }

    //设置running 状态,显示动画结束就置为false
    public static void setRunning(boolean newRunning) {
        // Repeated calls from a multi-icon show do not push the 3-second limit forward; a call
        // after expiry starts a new window.
        if (newRunning && !isRunning()) {
            lastStartTime = System.currentTimeMillis();
        }
        running = newRunning;
    }

    //检查当前是否动画，或动画超过3秒
    public static boolean isRunning() {
        // Even if running is still true, this reports false once 3000 ms have passed since
        // lastStartTime.
        return running && !DateUtils.isExpired(lastStartTime, 3000L);
    }

    /**
     * Icons fly in toward their own places, then move to the centre of toView, staggered 200 ms
     * apart and spread by 10 dp each so they do not overlap.
     */
    public final void showIcons(View[] views, View toView) {
        Context context = toView.getContext();
        // Target point is toView's centre in its parent's coordinates, from getX/getY plus half
        // the size.
        Point to = new Point((int) (toView.getX() + toView.getWidth() / 2),
                (int) (toView.getY() + toView.getHeight() / 2));
        int offset = ViewHelper.dpToPx(context, 10.0F);
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            view.setVisibility(View.VISIBLE);
            // Each icon starts four offsets below its spot with no x shift and ends i offsets left
            // of and one offset above the centre. Example with offset 30 px and i = 2: delay 400
            // ms, starts 120 px below, ends 60 px left of and 30 px above the target centre.
            animateFlyIn(view, 1000, i * 200, 0, to.x - view.getX() - i * offset, offset*4, to.y - view.getY() - offset);
        }
    }

    /**
     * Same as showIcons, but each icon starts from the point (x, y) in parent coordinates instead
     * of just below its own spot.
     */
    public final void showIconsFrom(View[] views, View toView, int x, int y) {
        Point to = new Point((int) (toView.getX() + toView.getWidth() / 2),
                (int) (toView.getY() + toView.getHeight() / 2));
        int offset = ViewHelper.dpToPx(toView.getContext(), 10.0F);
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            view.setVisibility(View.VISIBLE);
            // Subtracting view.getX()/getY() turns the absolute start point into the delta that
            // TranslateAnimation expects.
            animateFlyIn(view, 1000, i * 200, x - view.getX(), to.x - view.getX() - i * offset, y - view.getY(), to.y - view.getY() - offset);
        }
    }

    /**
     * 飞入、移动到终点并淡出的动画
     */
    public final void animateFlyIn(View view, long durationMillis, long delay, float startX, float endX, float startY, float endY) {

        TranslateAnimation intoPlace = new TranslateAnimation(
                startX,
                0,
                startY,
                0);
        intoPlace.setInterpolator(new OvershootInterpolator());
        intoPlace.setDuration(durationMillis / 3);
        // Only half the stagger delay applies here, so icons land in place closer together in time
        // than they later leave.
        intoPlace.setStartOffset(delay / 2);
        intoPlace.setFillAfter(true);

        TranslateAnimation toTarget = new TranslateAnimation(
                0,
                endX,
                0,
                endY);
        toTarget.setInterpolator(new AccelerateDecelerateInterpolator());
        toTarget.setDuration(durationMillis);
        // With durationMillis 1000 and delay 400: intoPlace runs 200–533 ms, toTarget 900–1900 ms
        // and the fade 1400–2400 ms, so fading overlaps the second half of the glide.
        toTarget.setStartOffset(durationMillis / 2 + delay);
        toTarget.setFillAfter(true);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(durationMillis);
        alphaAnimation.setStartOffset(durationMillis + delay);
        alphaAnimation.setFillAfter(true);

        // false lets each child keep its own interpolator; both translations are deltas from the
        // layout position and add together, with intoPlace held at zero shift afterwards.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(intoPlace);
        animationSet.addAnimation(toTarget);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        // Each icon's set has its own listener, so running is cleared when the earliest-ending set
        // finishes.
        animationSet.setAnimationListener(new AnimationEndListener(this));
        setRunning(true);

        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Dropping any set still attached to the view makes a repeat call restart from the fly-in
        // instead of continuing the old one.
        view.clearAnimation();
        view.startAnimation(animationSet);
    }

}
