/*
 * Wraps four child views of a parent in ViewHider objects, so each hides itself when tapped; this
 * class's own onClick does nothing.
 */
package app.ui.hint;

import android.view.View;

import com.android.ctsmjnc.R;

public class SlotViews implements View.OnClickListener{
    public ViewHider[] slots = new ViewHider[4] ;

    public SlotViews(View parent){
        slots[0] = new ViewHider(parent.findViewById(R.id.dy));
        slots[1] = new ViewHider(parent.findViewById(R.id.dz));
        slots[2] = new ViewHider(parent.findViewById(R.id.e0));
        slots[3] = new ViewHider(parent.findViewById(R.id.e1));
    }

    @Override
    public void onClick(View v) {

    }
}
