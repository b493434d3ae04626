// Stand-in for the v7 support library's AppCompatTextView (the v7 support library is not served
// by any registry here): a plain TextView.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppCompatTextView extends TextView {

    /**
     * Only the three-argument constructor exists here; the support library's class also has one-
     * and two-argument ones.
     */
    public AppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
