/*
 * RecyclerView adapter that renders each withdrawal history entry as status, date and a
 * yuan-formatted points amount, reading from a public list that the owning fragment assigns.
 */
package app.points.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.core.NumberFormats;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Set from outside, by HistoryFragment once loading finishes; while it is null the list
     * renders no rows.
     */
    public List<HistoryItem> items;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        HistoryItem item = items.get(position);
        viewHolder.statusView.setText(item.getStatus());
        viewHolder.dateView.setText(item.getDate());
        viewHolder.pointsView.setText(NumberFormats.formatAmountYuan(item.getPoints()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
