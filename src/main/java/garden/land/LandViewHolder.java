/*
 * Renders one land row. The constructor inflates the layout, finds the views and listens only on
 * the upgrade button. A tap plays a press effect and opens a router URL with action=video and the
 * item's land index, which LandFragment.onDeeplink reads to play the upgrade video.
 */
package garden.land;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ctsmjnc.R;

import common.ui.view.util.ViewHelper;
import app.main.core.router.PageRouter;

public class LandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Set by LandAdapter on every bind and read when the button is tapped.
     */
    public LandItem item;
    public TextView numberView;
    public TextView nameView;
    public TextView growthView;
    public TextView levelView;
    public TextView upgradeButton;

    public LandViewHolder(ViewGroup parent) {
        super(ViewHelper.inflate(parent, R.layout.bd));
        numberView = itemView.findViewById(R.id.ck);
        nameView = itemView.findViewById(com.kwad.sdk.R.id.title);
        growthView = itemView.findViewById(R.id.b_);
        levelView = itemView.findViewById(R.id.cn);
        upgradeButton = itemView.findViewById(R.id.ab);
        upgradeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ViewHelper.press(view);
        // Sends the zero-based index, not the shown number: the row labelled 3 sends land=2.
        PageRouter.open(view.getContext(), PageRouter.urlPrefix + "action=video" + "&land=" + item.getLand());
    }
}
