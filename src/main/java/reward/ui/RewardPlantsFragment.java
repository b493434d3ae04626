/*
 * Presents a non-video reward task with optional points, coin, plant and WeChat-change lines. On a
 * click of either button or an action=click deeplink, it sends an "anim" command built from the
 * task's amounts, then closes and routes the task's own command. Each close routes
 * "show_inter&reset=true" first and then calls the base close. Each reward line is made visible
 * only when its value is positive, and reward() is left empty.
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

public class RewardPlantsFragment extends RewardBaseFragment<RewardTask> implements View.OnClickListener {

    /**
     * Starts from a task built from a null Bundle with video off; restoreRewardInfo passes the
     * saved Bundle to the same constructor.
     */
    public RewardPlantsFragment() {
        mRewardTask = new RewardTask(null);
        mRewardTask.setVideo(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ay;
    }

    public final void openCommand() {
        // Read before close() so both routed commands keep a context after the fragment is closed.
        Context context = getContext();
        // The plant test is on the id, not the count. With points 0, coin 0 and plant id 2 the
        // anim command is still sent, while id -1 with no points or coin skips it.
        if (mRewardTask.getPoints() > 0 || mRewardTask.getCoin() > 0 || mRewardTask.getPlantsId() >= 0) {
            String cmd = TextBuilder.of("anim")
                    .append("&points=").append(mRewardTask.getPoints())
                    .append("&coin=").append(mRewardTask.getCoin())
                    .append("&plants=").append(mRewardTask.getPlantsId()).toString();
            PageRouter.open(context, cmd);
        }
        close();
        // The task command is routed after close(), and so after close's "show_inter&reset=true"
        // command. A null or empty cmd is skipped.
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
            // Needs a positive count and an id other than -1. Any other id must be a valid index
            // into GameManager.plantIcons.
            View plantsView = view.findViewById(net.caltano.garden.R.id.plants_container);
            ((ImageView) plantsView.findViewById(R.id.dp))
                    .setImageResource(GameManager.plantIcons[mRewardTask.getPlantsId()]);
            ViewHelper.setText(plantsView, R.id.dj, "+" + mRewardTask.getPlants());
            plantsView.setVisibility(View.VISIBLE);
        }
        // 显示微信零钱奖励
        if (mRewardTask.getWechat() > 0f) {
            // Reuses the plant container, so when both a plant and a WeChat amount are set this
            // block runs last and its icon and text replace the plant's.
            View plantsView = view.findViewById(net.caltano.garden.R.id.plants_container);
            ((ImageView) plantsView.findViewById(R.id.dp))
                    .setImageResource(R.mipmap.cw);
            ViewHelper.setText(plantsView, R.id.dj, "+" + NumberFormats.formatPrice(mRewardTask.getWechat()));
            plantsView.setVisibility(View.VISIBLE);
        }
        ViewHelper.animateButton(button);
    }

}
