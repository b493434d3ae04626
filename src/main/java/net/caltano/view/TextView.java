/*
 * Stroke text view that applies a font loaded from assets. The font is cached in a static field
 * shared with EditText.
 */
package net.caltano.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.webview.StrokeTextView;

public class TextView extends StrokeTextView {

    /**
     * Null until the first view loads the font; EditText reads and fills the same field.
     */
    public static Typeface font;

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public final synchronized void applyFont(Context context) {
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(),
                    "fonts/shuyuan.ttf");
        }
        setTypeface(font);
    }
}
