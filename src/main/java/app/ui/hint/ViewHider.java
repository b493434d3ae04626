/*
 * Makes a view hide itself on tap; INVISIBLE keeps its layout space, unlike GONE.
 */
package app.ui.hint;

import android.view.View;

public class ViewHider implements View.OnClickListener{
    public View view;
    public ViewHider(View view){
        this.view = view;
        this.view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.INVISIBLE);
    }
}
