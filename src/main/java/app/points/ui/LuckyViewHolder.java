/*
 * View holder for one luck-tier row, caching the title and percent text views of the inflated row
 * layout.
 */
package app.points.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.R;

import common.ui.view.util.ViewHelper;

public class LuckyViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView = itemView.findViewById(R.id.title);
    public TextView pointsView = itemView.findViewById(com.android.ctsmjnc.R.id.b_);

    public LuckyViewHolder(ViewGroup parent) {
        super(ViewHelper.inflate(parent, com.android.ctsmjnc.R.layout.bj));
    }
}
