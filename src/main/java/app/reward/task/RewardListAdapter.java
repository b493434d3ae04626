/*
 * Binds reward tasks to list rows. TaskRewardFragment assigns items directly and then calls
 * notifyDataSetChanged. Each row gets a level badge, a title, labels chosen by type, and a claim
 * button whose look follows the enabled flag.
 */
package app.reward.task;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.ctsmjnc.R;

import app.data.GameManager;

import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until first assigned, and getItemCount then reports zero.
     */
    public List<RewardItem> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RewardViewHolder viewHolder = (RewardViewHolder) holder;
        RewardItem item = items.get(position);
        viewHolder.reward = item;
        // The item id indexes levelBadges, so it must lie within that array's bounds.
        viewHolder.icon.setImageResource(GameManager.levelBadges[item.getId()]);
        viewHolder.title.setText(item.getTitle());
        // The third label shows only for type all. It is set both ways because rows are recycled.
        if ("all".equals(item.getType()))
            viewHolder.labels[2].setVisibility(View.VISIBLE);
        else
            viewHolder.labels[2].setVisibility(View.GONE);
        // Types other than coin, plants, all and points clear the second label, so a recycled row
        // shows no previous row's text.
        switch (item.getType()){
            case "coin":
                viewHolder.labels[1].setText("大量铜板");
                viewHolder.labels[1].setCompoundDrawablesWithIntrinsicBounds(R.mipmap.q, 0, 0, 0);
                break;
            case "plants":
                viewHolder.labels[1].setText("大量作物");
                viewHolder.labels[1].setCompoundDrawablesWithIntrinsicBounds(R.mipmap.e4, 0, 0, 0);
                break;
            case "all":
            case "points":
                viewHolder.labels[1].setText("大量红包");
                viewHolder.labels[1].setCompoundDrawablesWithIntrinsicBounds(R.mipmap.e5, 0, 0, 0);
                break;
            default:
                viewHolder.labels[1].setText(null);
                viewHolder.labels[1].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }
        // Enabled rows show the claim text upright. Finished rows show the done text, are
        // disabled, and are tilted 15 degrees with their padding cleared.
        viewHolder.button.setText(item.isEnabled() ? "立即领取" : "已完成");
        viewHolder.button.setEnabled(item.isEnabled());
        viewHolder.button.setRotation(item.isEnabled() ? 0 : 15);
        if (!item.isEnabled()) {
            viewHolder.button.setPadding(0,0,0,0);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        // This null check lets the list bind before the first fetch fills it.
        return items == null ? 0 : items.size();
    }

}
