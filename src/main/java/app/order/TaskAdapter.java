/*
 * Binds the sorted order list into rows. Each row fills up to four progress slots, a title built
 * from the order's level, and the reward amount. The status text, hint visibility and enabled and
 * selected flags follow from whether the order is finished, current or not yet started. Those
 * three states all come from comparing the item's level with the static TaskItem.currentLevel, so
 * that value must be set before binding.
 */
package app.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.core.NumberFormats;
import app.data.GameManager;
import app.text.TextBuilder;

public class TaskAdapter extends RecyclerView.Adapter{

    /**
     * Replaced as a whole by TaskListFragment; getItemCount and binding read it by position.
     */
    public List<TaskItem> items = new ArrayList<>();
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder)holder;
        TaskItem item = items.get(position);
        viewHolder.item = item;
        int count = item.getTargetCount();
        GameManager gm = GameManager.getInstance(viewHolder.title.getContext());
        // A row has four slots, so targets past the fourth are not shown; unused slots are set
        // INVISIBLE, which keeps their layout space.
        for(int i=0;i<viewHolder.slots.length;i++){
            if(i<count){
                int plantId = item.getTargetKey(i);
                if(viewHolder.item.isFinished()){
                    // A finished order shows each target as full by passing its target count as
                    // both progress and max, e.g. 8/8.
                    viewHolder.slots[i].bind(plantId,item.getTargetValue(i),item.getTargetValue(i));
                }else{
                    // An unfinished order shows live progress from the game's count of that
                    // plant.
                    viewHolder.slots[i].bind(plantId,gm.getPlant(plantId),item.getTargetValue(i));
                }
                viewHolder.slots[i].setVisible(true);
            }else{
                viewHolder.slots[i].setVisible(false);
            }
        }
        viewHolder.title.setText(
                TextBuilder.of("第").append(item.getLevel())
                            .append("个订单").toString()
        );
        viewHolder.amount.setText(
                NumberFormats.formatAmount(item.getPoints())+"元"
        );
        // Disabled for finished orders and selected for the current one; the status label gets the
        // same two flags below.
        viewHolder.amount.setEnabled(!item.isFinished());
        viewHolder.amount.setSelected(item.isCurrentLevel());


        if(item.isFinished()){
            viewHolder.status.setText("已完成");
            // Replaces the amount text set above, so finished rows show the status instead of the
            // reward.
            viewHolder.amount.setText("已完成");
            viewHolder.hint.setVisibility(View.INVISIBLE);
        }else {
            // The hint shows only for orders that are neither finished nor current, that is,
            // levels above currentLevel.
            if (!item.isCurrentLevel()) {
                viewHolder.status.setText("未开始");
                viewHolder.hint.setVisibility(View.VISIBLE);
            } else {
                viewHolder.status.setText("进行中");
                viewHolder.hint.setVisibility(View.INVISIBLE);
            }
        }
        viewHolder.status.setEnabled(!item.isFinished());
        viewHolder.status.setSelected(item.isCurrentLevel());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
