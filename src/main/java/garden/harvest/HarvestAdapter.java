/*
 * Binds harvest goal items into RecyclerView rows. onCreateViewHolder makes a HarvestViewHolder
 * for each row, and onBindViewHolder fills its title, icon, reward, progress bar and progress text
 * from the item, then has the holder compute its status label. The owning fragment assigns the
 * items list and must notify the adapter before rows appear.
 */
package garden.harvest;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.data.GameManager;

import java.util.List;

public class HarvestAdapter extends RecyclerView.Adapter {
    /**
     * Assigned by the owning fragment; while it is null the adapter reports zero rows.
     */
    public List<HarvestItem> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HarvestViewHolder viewHolder = (HarvestViewHolder) holder;
        final HarvestItem item = items.get(position);
        // The holder keeps the item so its click handler and refreshStatus can read and clear the
        // claim flag.
        viewHolder.item = item;
        viewHolder.titleView.setText("累计收获" + item.getTarget() + "个"
                + GameManager.plantNames[item.getId()]);
        viewHolder.iconView.setImageResource(GameManager.plantIcons[item.getId()]);
        viewHolder.rewardView.setText(item.getReward() + "元");
        // Max is set before progress, so progress is measured against this item's target and not a
        // recycled row's old max.
        viewHolder.progressBar.setMax(item.getTarget());
        viewHolder.progressBar.setProgress(item.getProgress());
        viewHolder.progressText.setText(item.getProgress() + "/" + item.getTarget());
        viewHolder.refreshStatus();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HarvestViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
