/*
 * Edit field built with the appcompat editTextStyle attribute. It replaces its typeface with a
 * font read from the app's assets.
 */
package net.caltano.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class EditText extends AppCompatEditText {

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.editTextStyle);
        applyFont(context);
    }

    /**
     * Loads the font only while the shared TextView.font is still null, then applies it to this
     * field.
     */
    public final synchronized void applyFont(Context context) {
        if (TextView.font == null) {
            TextView.font = Typeface.createFromAsset(context.getAssets(),
                    "fonts/shuyuan.ttf");
        }
        setTypeface(TextView.font);
    }
}
