/*
 * Holds one reward row's views and turns a tap into a video request. The adapter stores the bound
 * RewardItem in reward. Tapping a finished item shows a toast; otherwise the tap opens a route
 * with action=video and the task id, the parameters TaskRewardFragment.onDeeplink reads.
 */
package app.reward.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.sdk.R;

import app.main.core.router.PageRouter;
import app.ui.MessageUtil;
import common.ui.view.util.ViewHelper;

public class RewardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView[] labels;
    public ImageView icon;
    public TextView title;
    public TextView button;
    public RewardItem reward;

    public RewardViewHolder(ViewGroup parent) {
        super(ViewHelper.inflate(parent, com.android.ctsmjnc.R.layout.bi));
        labels = new TextView[3];
        labels[0] = itemView.findViewById(com.android.ctsmjnc.R.id.ec);
        labels[1] = itemView.findViewById(com.android.ctsmjnc.R.id.ed);
        labels[2] = itemView.findViewById(com.android.ctsmjnc.R.id.ee);
        // The icon and title ids come from the imported com.kwad.sdk R class; the rest come from
        // the app's own R.
        icon = itemView.findViewById(R.id.icon);
        title = itemView.findViewById(R.id.title);
        button = itemView.findViewById(com.android.ctsmjnc.R.id.ab);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        if (!reward.isEnabled()) {
            MessageUtil.showToast("已领取，请明日再来");
            return;
        }
        // For id 7, this appends action=video&task=7 to PageRouter.urlPrefix.
        String url = PageRouter.urlPrefix + "action=video&task=" + reward.getId();
        PageRouter.open(context, url);
    }
}
