/*
 * Renders one harvest goal row and handles its taps. The constructor inflates the row layout,
 * finds its views and makes the whole row clickable. A tap compares progress with target: an
 * unfinished goal toasts how many are left, a finished claimable goal is marked claimed locally,
 * relabelled and reported through claimPlantReward, and a finished unclaimable goal toasts that it
 * was already claimed. refreshStatus uses the same two checks in the same order, so the label
 * matches what a tap will do.
 */
package garden.harvest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.ctsmjnc.R;

import common.ui.view.util.ViewHelper;
import app.account.GameApiClient;
import app.data.GameManager;
import app.ui.MessageUtil;

public class HarvestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView titleView;
    public ImageView iconView;
    public TextView rewardView;
    public TextView statusText;
    public TextView progressText;
    public ProgressBar progressBar;
    /**
     * Set by the adapter on every bind; onClick and refreshStatus read it, so it must be non-null
     * first.
     */
    public HarvestItem item;

    public HarvestViewHolder(ViewGroup parent) {
        super(ViewHelper.inflate(parent, R.layout.ba));
        itemView.setOnClickListener(this);
        titleView = itemView.findViewById(com.kwad.sdk.R.id.title);
        iconView = itemView.findViewById(R.id.cf);
        rewardView = itemView.findViewById(R.id.d2);
        statusText = itemView.findViewById(R.id.ab);
        progressText = itemView.findViewById(R.id.e8);
        progressBar = itemView.findViewById(com.kwad.sdk.R.id.progress);
    }

    @Override
    public void onClick(View v) {
        String msg;
        if (item.getTarget() > item.getProgress()) {
            // For example, target 10 and progress 7 gives left = 3, and the toast asks for 3 more
            // of that plant.
            int left = item.getTarget() - item.getProgress();
            msg = "再收获" + left + "个"
                    + GameManager.plantNames[item.getId()]
                    + "领取奖励～";
        } else if (item.isEnabled()) {
            // The flag is cleared before the network call, so a second tap on the row shows the
            // claimed toast instead of sending another claim. The client gets no listener, so the
            // result is not handled here.
            item.setEnabled(false);
            refreshStatus();
            new GameApiClient(v.getContext(), null).claimPlantReward(item.getId());
            return;
        } else {
            msg = "红包已领取";
        }
        MessageUtil.showToast(msg);
    }

    public final void refreshStatus() {
        // The status view's enabled state follows only the flag, so an unfinished goal with the
        // flag set still looks enabled.
        statusText.setEnabled(item.isEnabled());
        String status;
        if (item.getTarget() > item.getProgress()) {
            status = "进行中";
        } else if (item.isEnabled()) {
            status = "领取";
        } else {
            status = "已领取";
        }
        statusText.setText(status);
    }
}
