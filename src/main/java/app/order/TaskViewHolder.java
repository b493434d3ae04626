/*
 * Holds the views of one order row, inflated from layout bf: a title, amount, status, hint and
 * four ProgressSlot wrappers. It also keeps the TaskItem that TaskAdapter last bound to it.
 * Tapping the amount shows a toast chosen by that item's state.
 */
package app.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.R;

import common.ui.view.util.ViewHelper;
import app.ui.MessageUtil;

public class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    public TextView title;
    public TextView amount;
    public TextView status;
    public TextView hint;
    public ProgressSlot[] slots = new ProgressSlot[4];
    /**
     * Assigned on each bind; onClick relies on it being set.
     */
    public TaskItem item;

    public TaskViewHolder(ViewGroup parent) {
        super(ViewHelper.inflate(parent, com.android.ctsmjnc.R.layout.bf));
        // The title id comes from the imported com.kwad.sdk.R, while the other ids name the app's
        // R explicitly.
        this.title = itemView.findViewById(R.id.title);
        this.amount = itemView.findViewById(com.android.ctsmjnc.R.id.ab);
        this.status = itemView.findViewById(com.android.ctsmjnc.R.id.fz);
        this.hint = itemView.findViewById(com.android.ctsmjnc.R.id.eg);
        this.slots[0] = new ProgressSlot(itemView.findViewById(com.android.ctsmjnc.R.id.dk));
        this.slots[1] = new ProgressSlot(itemView.findViewById(com.android.ctsmjnc.R.id.dl));
        this.slots[2] = new ProgressSlot(itemView.findViewById(com.android.ctsmjnc.R.id.dm));
        this.slots[3] = new ProgressSlot(itemView.findViewById(com.android.ctsmjnc.R.id.dn));
        amount.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String message;
        // Finished is checked first, then current; any other item has a level above currentLevel.
        if(item.isFinished()){
            message = "已领取～";
        }else if(item.isCurrentLevel()) {
            message = "订单进行中，快去完成吧～";
        }else{
            message = "请先完成靠前的订单～";
        }
        MessageUtil.showToast(message);
    }
}
