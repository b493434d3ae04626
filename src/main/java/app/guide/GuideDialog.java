/*
 * Builds a full-screen, transparent guide dialog. It wires its views into a GuideOverlay, which
 * also handles their clicks. A hint view slides in a loop to draw attention, and the title is set
 * from HTML text.
 */
package app.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.android.ctsmjnc.R;

import common.ui.view.util.ViewHelper;

import app.dialog.GuideOverlay;

import net.caltano.view.TextView;

public abstract class GuideDialog extends Dialog {

    public GuideDialog(Context context) {
        super(context, com.kwad.sdk.R.style.dialog_fullscreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means any subclass that is not a GuideOverlay throws ClassCastException here.
        GuideOverlay overlay = (GuideOverlay) this;
        setContentView(R.layout.am);
        // A transparent window background lets the screen beneath show through the full-screen
        // dialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View decorView = getWindow().getDecorView();
        Context context = decorView.getContext();
        overlay.guideView = decorView.findViewById(R.id.c4);
        overlay.guideView.findViewById(R.id.ff).setOnClickListener(overlay);
        overlay.startButton = overlay.guideView.findViewById(com.kwad.sdk.R.id.start);
        overlay.hintView = overlay.guideView.findViewById(R.id.bw);
        overlay.startButton.setOnClickListener(overlay);
        overlay.guideView.setOnClickListener(overlay);

        // slide the pointer back and forth endlessly
        int offset = ViewHelper.dpToPx(context, 18.0F);
        View pointer = overlay.hintView;
        // The view starts 2×offset right and 1×offset down and moves to its resting place.
        // Example: 18 dp at density 2 gives 36 px, so the start point is (72, 36) px. REVERSE mode
        // then moves it back and forth.
        TranslateAnimation animation = new TranslateAnimation(offset * 2, 0.0F, offset, 0.0F);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(600L);
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setStartOffset(200L);
        animation.setRepeatMode(Animation.REVERSE);
        // A hardware layer lets the looping translation redraw without repainting the view's
        // content each frame.
        pointer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        pointer.clearAnimation();
        pointer.startAnimation(animation);

        TextView title = overlay.guideView.findViewById(com.kwad.sdk.R.id.title);
        ViewHelper.setHtml(title,
                "欢迎来到<font color='red'>秘境农场</font>，在这里挣到的每一笔钱都可以<font color='red'>直接提现到微信</font>。");
        overlay.guideView.setTitleView(title);
    }
}
