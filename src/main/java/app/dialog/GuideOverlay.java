/*
 * Runs a six-step tutorial overlay in which each step pairs a screen rectangle with a hint text
 * and a route label. Clicking the start view fills the steps and shows the first one. After that,
 * each tap that lands inside the current step's rectangle opens that step's route and then shows
 * the next step. Steps 0, 2 and 3 share the same anchorRect object, so refreshing it in place
 * changes where all three accept taps. Until the start click runs, stepIndex stays -1 and touches
 * pass straight through.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.android.ctsmjnc.R;

import app.activity.DateUtils;
import app.data.GameManager;
import app.guide.GuideDialog;
import app.webview.ClickInfo;

import app.text.TextBuilder;
import app.main.core.router.PageRouter;
import app.ui.MessageUtil;

import net.caltano.garden.MainActivity;
import net.caltano.view.GuideView;

/**
 * 新手教程
 */
public class GuideOverlay extends GuideDialog implements View.OnClickListener {

    public GuideView guideView;

    /**
     * Filled only by onClick; nextStep and dispatchTouchEvent read it by stepIndex.
     */
    public ClickInfo[] steps = new ClickInfo[6];
    public int stepIndex = -1;

    public long lastClickTime;
    public View anchorView;
    public View targetView;
    public View secondTarget;
    public View thirdTarget;
    public Rect anchorRect = new Rect();
    public Rect targetRect = new Rect();
    public Rect secondRect = new Rect();
    public Rect thirdRect = new Rect();
    public View hintView;
    public View startButton;


    public GuideOverlay(Context context) {
        super(context);
    }

    @Override
    public void onBackPressed() {
        // Back closes the tutorial only while a step is still pending, that is stepIndex 0 to 5 or
        // -1 before start.
        if(stepIndex < steps.length) {
            dismiss();
        }
    }

    public final synchronized void nextStep() {
        // Routes are opened for the step being left, not the one being entered. On the first call
        // from onClick, stepIndex is -1, so no route opens and it only moves to step 0.
        if(0 <= stepIndex && stepIndex < steps.length) {
            Context context = guideView.getContext();
            PageRouter.open(context, steps[stepIndex].label);
        }
        ++stepIndex;
        // For example, at stepIndex 5 a tap opens the withdraw route, the index becomes 6, and the
        // dialog closes with a toast.
        if(0 <= stepIndex && stepIndex < steps.length) {
            guideView.setGuideInfo(steps[stepIndex]);
            guideView.invalidate();
        }else {
            // 最后一步完成
            dismiss();
            MessageUtil.showToast("你已经学会了，开始游戏吧");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // A tap can advance only once a step is active and DateUtils.isExpired reports that
            // 1000 has passed since lastClickTime, so quick repeated taps cannot skip several
            // steps.
            if (stepIndex != -1 && DateUtils.isExpired(lastClickTime, 1000)) {
                // Raw screen coordinates are used because the step rectangles come from
                // getGlobalVisibleRect. Only the first rectangle of a step is tested.
                if(steps[stepIndex].rects[0].contains((int) event.getRawX(), (int) event.getRawY())) {
                    lastClickTime = System.currentTimeMillis();
                    nextStep();
                    // A tap that advances is consumed; any other touch goes on to the normal
                    // dialog handling.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * This does nothing until onClick sets anchorView, and after that it also needs targetView,
     * secondTarget and thirdTarget.
     */
    public final void updateRects() {
        if(anchorView != null) {
            // The anchor's parent is measured, not anchorView itself, so steps 0, 2 and 3 accept
            // taps over the whole parent area.
            View parentView = (View) anchorView.getParent();
            parentView.getGlobalVisibleRect(anchorRect);
            targetView.getGlobalVisibleRect(targetRect);
            secondTarget.getGlobalVisibleRect(secondRect);
            thirdTarget.getGlobalVisibleRect(thirdRect);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Rectangles are measured again whenever the content changes, so the shared Rect objects
        // held by the steps stay current.
        updateRects();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.kwad.sdk.R.id.start:
                // The gesture tracker is stopped and then started again, so tracking restarts as
                // the tutorial begins.
                MessageUtil.gestureTracker.stop();
                MessageUtil.gestureTracker.start();
                hintView.clearAnimation();
                hintView.setVisibility(View.GONE);
                startButton.setVisibility(View.GONE);
                anchorView = MainActivity.getInstance().getFirstLandView();
                targetView = guideView.findViewById(R.id.f1);      // 种植页面开始种植
                secondTarget = guideView.findViewById(R.id.eb);
                thirdTarget = guideView.findViewById(R.id.h5);      // 提现
                updateRects();
                steps[0] = new ClickInfo();
                steps[0].rects = new Rect[]{anchorRect};
                steps[0].text = "点击<font color='red'>空闲土地</font>，种植作物吧！";
                steps[0].point = new Point(0, 0);
                steps[0].label = TextBuilder.concat(new StringBuilder(), PageRouter.baseUrl, "seed");
                steps[1] = new ClickInfo();
                steps[1].rects = new Rect[]{targetRect};
                // setData sets the text, which names the first plant in GameManager.plantNames,
                // and passes 0, 0 where the other steps set their point to (0, 0).
                steps[1].setData(TextBuilder.concat(TextBuilder.of("点击<font color='red'>"), GameManager.plantNames[0], "</font>进行种植"), 0, 0);
                steps[1].label = TextBuilder.concat(new StringBuilder(), PageRouter.baseUrl, "seeding&plants=0&land=0&close=true");
                steps[2] = new ClickInfo();
                steps[2].rects = new Rect[]{anchorRect};
                steps[2].text = "作物成长太慢了，点击<font color='red'>加速</font>，加快作物成熟";
                steps[2].point = new Point(0, 0);
                steps[2].label = TextBuilder.concat(new StringBuilder(), PageRouter.baseUrl, "accelerate&id=0");
                steps[3] = new ClickInfo();
                steps[3].rects = new Rect[]{anchorRect};
                steps[3].text = "作物已成熟，赶快<font color='red'>收获</font>吧！";
                steps[3].point = new Point(0, 0);
                steps[3].label = TextBuilder.concat(new StringBuilder(), PageRouter.baseUrl, "harvest&id=0");
                steps[4] = new ClickInfo();
                steps[4].rects = new Rect[]{secondRect};
                steps[4].text = "<font color='red'>完成订单</font>，收获大额红包，快去全部提现吧！";
                steps[4].point = new Point(0, 0);
                steps[4].label = TextBuilder.concat(new StringBuilder(), PageRouter.urlPrefix, "action=click");
                steps[5] = new ClickInfo();
                steps[5].rects = new Rect[]{thirdRect};
                steps[5].text = "满0.3元即可提现，<font color='red'>无任务门槛限制</font>";
                steps[5].point = new Point(0, 0);
                steps[5].label = TextBuilder.concat(new StringBuilder(), PageRouter.urlPrefix, "action=withdraw");
                // This is the only call that brings stepIndex from -1 to 0, so the steps must all
                // be filled before it.
                nextStep();
                break;
            case R.id.ff:
                dismiss();
                break;
        }
    }
}
