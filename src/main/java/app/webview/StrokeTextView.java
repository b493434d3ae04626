/*
 * Draws outlined text. When a stroke size is set, onDraw first paints the text in the outer color
 * with a thick stroke and fake bold, then resets the paint and paints it again in the inner color
 * on top. Colors and size come from the StrokeTextView styleable attributes, read once in the
 * constructor. The shared TextPaint from getPaint is changed between the two passes, so both
 * passes depend on that order.
 */
package app.webview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import app.activity.ReflectUtils;

import net.caltano.base.R;

public class StrokeTextView extends AppCompatTextView {

    public TextPaint textPaint;

    public int innerColor;
    public int outerColor;
    public float strokeSize;
    public int underlineColor;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        textPaint = getPaint();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // The default 0xffffff has no alpha bits, so an unset color is fully transparent white.
        innerColor = a.getColor(R.styleable.StrokeTextView_innerColor, 0xffffff);
        outerColor = a.getColor(R.styleable.StrokeTextView_outerColor, 0xffffff);
        strokeSize = a.getDimension(R.styleable.StrokeTextView_strokeSize, 0);
        underlineColor = a.getColor(R.styleable.StrokeTextView_underlineColor, 0);
        a.recycle();

        // Any nonzero underlineColor only switches underlining on; the color value itself isn't
        // applied to the paint here.
        if (underlineColor != 0) {
            // Underline text
            textPaint.setUnderlineText(true);
        }
    }

    private void setTextColorUseReflection(int color) {
        // Writes the color by reflection into the framework field named mCurTextColor instead of
        // going through setTextColor.
        ReflectUtils.setFieldValue(this, "mCurTextColor", Integer.valueOf(color));
    }

    @Override
    public void onDraw(Canvas canvas) {


        if (strokeSize > 0) {
            setTextColorUseReflection(outerColor);
            textPaint.setStrokeWidth(strokeSize);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setFakeBoldText(true);
            // Shifts the outline pass a quarter stroke left and down, then undoes the shift so the
            // fill pass lands at the original spot; e.g. strokeSize 8 moves it by (-2, 2).
            canvas.translate(-strokeSize / 4, strokeSize / 4);
            super.onDraw(canvas);
            canvas.translate(strokeSize / 4, -strokeSize / 4);
            // Resetting color, width and bold here leaves the paint ready for the plain fill pass
            // that follows.
            setTextColorUseReflection(innerColor);
            textPaint.setStrokeWidth(0);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setFakeBoldText(false);
        }
        super.onDraw(canvas);
    }
}
