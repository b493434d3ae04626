/*
 * Hides both the child view R.id.e2, which holds the click listener, and the parent view when that
 * child is tapped.
 */
package app.ui.hint;

import android.view.View;

import com.android.ctsmjnc.R;

public class DualViewHider extends ViewHider {
    public View extraView;

    @Override
    public void onClick(View v) {
        view.setVisibility(View.INVISIBLE);
        extraView.setVisibility(View.INVISIBLE);
    }

    public DualViewHider(View parent){
        super(parent.findViewById(R.id.e2));
        this.extraView = parent;
    }
}
