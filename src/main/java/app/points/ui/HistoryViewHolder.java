/*
 * View holder for one history row, inflating the row layout and looking up its three text views
 * once.
 */
package app.points.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.kwad.sdk.R;

import common.ui.view.util.ViewHelper;

import net.caltano.view.TextView;

public class HistoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Field initialisers run after the super constructor, so itemView is already inflated here;
     * this id comes from a different R class than the other two.
     */
    public TextView statusView = itemView.findViewById(R.id.title);
    public TextView dateView = itemView.findViewById(com.android.ctsmjnc.R.id.b7);
    public TextView pointsView = itemView.findViewById(com.android.ctsmjnc.R.id.dq);

    public HistoryViewHolder(ViewGroup parent) {
        super(ViewHelper.inflate(parent, com.android.ctsmjnc.R.layout.bb));
    }
}
