/*
 * Overlay that draws a guide. In onDraw it clears each rectangle of a ClickInfo to transparent and
 * draws the info's text at its point unless a title view was given. It also moves a finger icon
 * from the first rectangle's centre toward the second. setGuideInfo computes the start box, range
 * and per-frame step and starts the handler loop, which invalidates every 100 ms while info is
 * set. Once the finger passes its range, it jumps back and the loop pauses one second.
 */
package net.caltano.view;

import common.ui.view.util.ViewHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.webview.ClickInfo;

import com.kwad.sdk.R;

public class GuideView extends FrameLayout implements Handler.Callback {

    public Handler handler = new Handler(this);
    public ClickInfo guideInfo;

    /**
     * The finger box is square: fingerWidth is used for both width and height.
     */
    public Drawable fingerDrawable;
    public int fingerWidth;

    public TextPaint textPaint;
    public int textSize;

    public TextView titleView;

    public float stepX, stepY;
    public float offsetX, offsetY;
    public int rangeX, rangeY;

    public Rect baseRect;

    public GuideView(Context context) {
        this(context, null, 0);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 设置硬件加速
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // 手指图标
        fingerDrawable = getResources().getDrawable(R.mipmap.guide_finger);
        fingerWidth = fingerDrawable.getIntrinsicWidth();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textSize = (int) context.getResources()
                .getDimension(R.dimen.text_size_14_sp);
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ClickInfo info = guideInfo;
        if (info == null) {
            return;
        }
        Rect[] rects = info.rects;
        for (int i = 0; guideInfo != null && i < rects.length; i++) {
            Rect r = rects[i];
            if (r != null) {
                // 清空矩形区域
                canvas.save();
                canvas.clipRect(r);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.restore();
            }
        }
        String text = guideInfo.text;
        if (text != null && titleView == null) {
            // 绘制指定位置文字
            String[] strings = text.split("\r");
            for (int i = 0; i < strings.length; i++) {
                // Each line split on "\r" is centred on point.x, and its baseline is i × 1.2 ×
                // textSize below point.y; with textSize 40 the second line sits 48 px lower.
                float halfWidth = textPaint.measureText(strings[i]) / 2;
                canvas.drawText(strings[i], guideInfo.point.x - halfWidth, guideInfo.point.y + i * 1.2f * textSize, textPaint);
            }
        }
        // The offset advances once per draw, so the speed follows the rate at which frames are
        // drawn.
        offsetX += stepX;
        offsetY += stepY;
        // 绘制手指图标
        Rect rect = new Rect(baseRect);
        rect.offset((int) offsetX, (int) offsetY);
        fingerDrawable.setBounds(rect);
        fingerDrawable.draw(canvas);
        // 手指移动到最后位置后回到初始位置
        if (Math.abs(offsetX) > Math.abs(rangeX) || Math.abs(offsetY) > Math.abs(rangeY)) {
            offsetX = 0;
            offsetY = 0;
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Each tick redraws and queues the next one 100 ms later; clearing guideInfo lets the loop
        // end.
        if (guideInfo != null) {
            invalidate();
            handler.sendEmptyMessageDelayed(0, 100L);
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A removed view draws no more frames.
        handler.removeMessages(0);
    }

    /**
     * Requires a non-empty rects array with a non-null first element, since rects[0] is read
     * without checks; passing null only stops the loop.
     */
    public void setGuideInfo(ClickInfo guideInfo) {
        this.guideInfo = guideInfo;
        handler.removeMessages(0);
        if (guideInfo != null) {
            // 第一个为起点，第二个为终点
            Rect[] rects = guideInfo.rects;
            int x1 = rects[0].centerX();
            int y1 = rects[0].centerY();
            // Example: first centre (100, 200) and fingerWidth 90 give the box (100, 200, 190,
            // 290).
            baseRect = new Rect(x1, y1, x1 + fingerWidth, y1 + fingerWidth);
            // 计算起点到终点的距离
            if (rects.length > 1) {
                rangeX = rects[1].centerX() - x1;
                rangeY = rects[1].centerY() - y1;
                // 12帧完成
                stepX = rangeX / 12.f;
                stepY = rangeY / 12.f;
            } else {
                // 取 1/3 大小
                rangeX = rangeY = fingerWidth / 3;
                // 每帧移动 1/10
                stepX = stepY = fingerWidth / 10.f;
            }
            offsetX = 0;
            offsetY = 0;
            handler.sendEmptyMessageDelayed(0, 200);
            // When a title view is set, the text goes there and onDraw skips drawing it.
            if (guideInfo.text != null && titleView != null) {
                ViewHelper.setText(titleView, this.guideInfo.text);
            }
        }
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }
}
