package app.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.ctsmjnc.R;

import app.data.GameManager;

/**
 * One target row inside an order: plant name, icon, progress bar and count.
 */
public class ProgressSlot {
    public View root;
    public TextView titleView;
    public ImageView iconView;
    public ProgressBar progressBar;
    public TextView countView;
    public ProgressSlot(View root) {
        this.root = root;
        this.titleView = root.findViewById(R.id.d9);
        this.iconView = root.findViewById(R.id.cf);
        this.progressBar = root.findViewById(com.kwad.sdk.R.id.progress);
        this.countView = root.findViewById(R.id.e8);
    }

    /**
     * Progress is clamped to 0..max. For example, 12 of max 10 shows "10/10", and -2 shows "0/10".
     * The plant id must be a valid index into the plantNames and plantIcons arrays.
     */
    public void bind(int plant,int progress,int max){
        if(progress<0) progress = 0;
        else if(progress>max) progress = max;

        titleView.setText(GameManager.plantNames[plant]);
        iconView.setImageResource(GameManager.plantIcons[plant]);
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        countView.setText(progress+"/"+max);
    }

    public void setVisible(boolean visible){
        // INVISIBLE keeps the slot's space so rows line up at the same height.
        root.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }
}
