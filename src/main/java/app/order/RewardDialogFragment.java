/*
 * Shows how close the player is to the order-reward target. It reads the completed-order count and
 * the target from UserSettings, then fills the status text, the count and the progress bar. Both
 * buttons share one handler. Once the target is reached they open the "unfreeze" route; before
 * that they close the dialog. Closing, including by back press, requests the
 * "show_inter&reset=true" route before the base close runs.
 */
package app.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.ctsmjnc.R;

import common.ui.view.util.ViewHelper;
import app.account.UserSettings;
import app.text.TextBuilder;
import app.main.core.router.PageRouter;
import app.ui.BaseFragment;

public class RewardDialogFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Set in onViewCreated when completed orders reach the target; onClick reads it to choose
     * between routing onward and closing.
     */
    public boolean reached;
    @Override
    public int getLayoutResId() {
        return R.layout.av;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = view.getContext();
        ProgressBar progressBar = view.findViewById(com.kwad.sdk.R.id.progress);
        TextView exchange = view.findViewById(R.id.a_);
        UserSettings settings = UserSettings.getInstance(context);

        // The target counts as reached once completed orders come to the target.
        int progress = settings.getGameStatus().getCompletedOrders();
        int target = settings.getOrderRewardLevel();
        if(progress>=target){
            reached = true;
            ViewHelper.setHtml(view,R.id.e_,"目标已达成");
            ViewHelper.setText(exchange,"前往活动");
            // Clamps the shown progress to the target, so 12 completed against a target of 10
            // shows "10 / 10" and a full bar.
            progress = target;
        }else{
            // The remaining count is target minus progress, so 3 done of 10 reports 7 left.
            ViewHelper.setHtml(view,R.id.e_,
                    TextBuilder.join("已完成<font color='red'>",progress,"个</font>订单，还差")
                    .append(target-progress)
                    .append("个</font>订单").toString());
        }

        ViewHelper.setHtml(view,R.id.e8,progress+" / "+target);
        ViewHelper.setHtml(view,R.id.dd,"累计完成<font color='red'>"+target+"个</font>订单");
        progressBar.setMax(target);
        progressBar.setProgress(progress);

        view.findViewById(R.id.al).setOnClickListener(this);
        exchange.setOnClickListener(this);
        ViewHelper.animateButton(exchange);
    }

    @Override
    public boolean onBackPressed() {
        return close();
    }

    @Override
    public boolean close() {
        // getContext() is read here, before super.close() runs.
        PageRouter.open(getContext(),"show_inter&reset=true");
        super.close();
        // Returning true reports the back press as handled.
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The close button and the exchange button take the same path.
            case R.id.al:
            case R.id.a_:
                if(reached) {
                    PageRouter.open(v.getContext(),"unfreeze");
                }else{
                    close();
                }
                break;
        }
    }
}
