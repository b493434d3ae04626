/*
 * RecyclerView adapter for the luck tiers: each row shows points and a suffix, either the
 * current-value label or the estimated days, plus the tier's formatted percent.
 */
package app.points.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.core.NumberFormats;

import java.util.List;

import app.text.TextBuilder;

public class LuckyAdapter extends RecyclerView.Adapter {
    public List<LuckyItem> items;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LuckyViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LuckyViewHolder viewHolder = (LuckyViewHolder) holder;
        LuckyItem item = items.get(position);
        // The selected tier is the one in force now, so it gets the current-value label instead of
        // a day estimate.
        String date = "（当前值）";
        if (!item.isSelected()) {
            date = TextBuilder.of("（预计").append(item.getDays()).append("天）").toString();
        }
        viewHolder.titleView.setText(NumberFormats.formatTwo(item.getPoints()) + "分" + date);
        viewHolder.pointsView.setText(NumberFormats.formatPercent(item.getPercent()));
        // Copies the flag onto the row view's selected state so the row can look different.
        viewHolder.itemView.setSelected(item.isSelected());
    }

    @Override
    public int getItemCount() {
        // Stays at zero until PointsFragment assigns a non-empty list.
        return items == null ? 0 : items.size();
    }
}
