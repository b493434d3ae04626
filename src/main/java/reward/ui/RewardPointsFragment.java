/*
 * Shows a non-video reward task's title, description and button, plus any positive points, coin,
 * plant or WeChat amounts. It then acts on a click of either button or a deeplink with
 * action=click. That action sends an "anim" command carrying points, coin and plant id, closes the
 * page, and finally routes the task's cmd if it has one. Closing routes "show_inter&reset=true"
 * before the base close. reward() does nothing in this class.
 */
package reward.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ctsmjnc.R;
import com.dorvalio.sdk.reward.RewardBaseFragment;

import common.ui.view.util.ViewHelper;
import app.core.NumberFormats;
import app.data.GameManager;
import app.main.core.router.PageRouter;
import app.text.TextBuilder;

import net.caltano.conf.RewardTask;

public class RewardPointsFragment extends RewardBaseFragment<RewardTask> implements View.OnClickListener {

    /**
     * Default state is a task from a null Bundle with video disabled.
     */
    public RewardPointsFragment() {
        mRewardTask = new RewardTask(null);
        mRewardTask.setVideo(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ay;
    }

    public final void openCommand() {
        // Held in a local before close() so the routing after it still has a context.
        Context context = getContext();
        // For example, points 3, coin 0 and plant id -1 still send the anim command because points
        // are positive. Points and coin at 0 or below with a negative id send nothing, though
        // close() and the task cmd still run.
        if (mRewardTask.getPoints() > 0 || mRewardTask.getCoin() > 0 || mRewardTask.getPlantsId() >= 0) {
            String cmd = TextBuilder.of("anim")
                    .append("&points=").append(mRewardTask.getPoints())
                    .append("&coin=").append(mRewardTask.getCoin())
                    .append("&plants=").append(mRewardTask.getPlantsId()).toString();
            PageRouter.open(context, cmd);
        }
        close();
        if (!TextUtils.isEmpty(mRewardTask.getCmd())) {
            PageRouter.open(context, mRewardTask.getCmd());
        }
    }

    @Override
    public void reward() {

    }

    @Override
    public void onDeeplink(Uri data, String from) {
        String action = data.getQueryParameter("action");
        if ("click".equals(action)) {
            openCommand();
        }
    }

    @Override
    public boolean close() {
        // Routed ahead of super.close(); the result is true whatever the base close returns.
        PageRouter.open(getContext(), "show_inter&reset=true");
        super.close();
        return true;
    }

    @Override
    public RewardTask restoreRewardInfo(Bundle savedInstanceState) {
        return new RewardTask(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons trigger the same flow, and other ids do nothing.
        if (id == R.id.a_ || id == R.id.al) {
            openCommand();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewHelper.setText(view, com.kwad.sdk.R.id.title, mRewardTask.getTitle());
        ViewHelper.setText(view, R.id.b_, mRewardTask.getDesc());
        view.findViewById(R.id.al).setOnClickListener(this);
        TextView button = view.findViewById(R.id.a_);
        button.setText(mRewardTask.getButton());
        button.setOnClickListener(this);
        // 奖励提示
        if (mRewardTask.getPoints() > 0f) {
            ViewHelper.setText(view, R.id.dq, TextBuilder.of("+").append(NumberFormats.formatPrice(mRewardTask.getPoints())).toString());
            view.findViewById(R.id.dx).setVisibility(View.VISIBLE);
        }
        // 显示金币奖励
        if (mRewardTask.getCoin() > 0) {
            ViewHelper.setText(view, R.id.an, TextBuilder.of("+").append(mRewardTask.getCoin()).toString());
            view.findViewById(R.id.at).setVisibility(View.VISIBLE);
        }
        // 显示植物奖励
        if (mRewardTask.getPlants() > 0 && mRewardTask.getPlantsId() != -1) {
            // The icon is looked up by plant id in GameManager.plantIcons. Only id -1 is excluded,
            // so the id must fall within that array.
            View plantsView = view.findViewById(net.caltano.garden.R.id.plants_container);
            ((ImageView) plantsView.findViewById(R.id.dp))
                    .setImageResource(GameManager.plantIcons[mRewardTask.getPlantsId()]);
            ViewHelper.setText(plantsView, R.id.dj, "+" + mRewardTask.getPlants());
            plantsView.setVisibility(View.VISIBLE);
        }
        // 显示微信零钱奖励
        if (mRewardTask.getWechat() > 0f) {
            // Writes into the same container as the plant block, overriding its icon and count
            // text when both rewards are present.
            View plantsView = view.findViewById(net.caltano.garden.R.id.plants_container);
            ((ImageView) plantsView.findViewById(R.id.dp))
                    .setImageResource(R.mipmap.cw);
            ViewHelper.setText(plantsView, R.id.dj, "+" + NumberFormats.formatPrice(mRewardTask.getWechat()));
            plantsView.setVisibility(View.VISIBLE);
        }
        ViewHelper.animateButton(button);
    }

}
