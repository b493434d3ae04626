/*
 * Binds land plot items into rows. Each row shows a 1-based plot number, a name, the growth time
 * reduction formatted as a percent, and the level. It also shows an upgrade button whose enabled
 * state, text and tilt all follow the item's enable flag.
 */
package garden.land;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import app.core.NumberFormats;

import java.util.List;

public class LandAdapter extends RecyclerView.Adapter {
    public List<LandItem> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LandViewHolder viewHolder = (LandViewHolder) holder;
        final LandItem item = items.get(position);
        viewHolder.item = item;
        // Land indices are zero-based, so land 0 is shown as "1".
        String number = "" + (item.getLand() + 1);
        viewHolder.numberView.setText(number);
        viewHolder.nameView.setText(number + "号土地");
        viewHolder.growthView.setText("作物成长时间减少" + NumberFormats.formatPercentShort(item.getPercent()));
        viewHolder.levelView.setText(item.getLevel() + "级");
        // A disabled item shows the max-level label tilted 15 degrees and cannot be pressed.
        // Enabled items set rotation back to 0, so a recycled row does not keep the tilt.
        viewHolder.upgradeButton.setEnabled(item.isEnabled());
        viewHolder.upgradeButton.setText(item.isEnabled() ? "升级" : "已满级");
        viewHolder.upgradeButton.setRotation(item.isEnabled() ? 0 : 15);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LandViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return items == null ? 0 : items.size();
    }

}
