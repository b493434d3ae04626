/*
 * Runs a video or plain reward task. The main button plays mVideoContainer for a video task and
 * otherwise closes, the close button closes, and a clickable skip text pays the base reward and
 * closes. For video tasks, reward() only raises mCloseOnResume, so that onResume pays the base
 * reward once the user is back on the page. The body shows an inflated layout or an image, chosen
 * by the resource type of the task's layout id.
 */
package reward.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ctsmjnc.R;
import com.dorvalio.sdk.reward.RewardBaseFragment;

import common.ui.view.util.ViewHelper;
import app.main.core.router.PageRouter;

import net.caltano.conf.RewardTask;

public class RewardVideoFragment extends RewardBaseFragment<RewardTask> implements View.OnClickListener {

    public RewardVideoFragment() {
        mRewardTask = new RewardTask(null);
        mRewardTask.setVideo(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aw;
    }

    @Override
    public boolean close() {
        // Only a task with ecpm 0 or below routes "show_inter&reset=true"; with ecpm 12, for
        // example, it closes without it.
        if (mRewardTask.getEcpm() <= 0) {
            PageRouter.open(getContext(), "show_inter&reset=true");
        }
        super.close();
        return true;
    }

    @Override
    public void reward() {
        // 视频任务：回到页面时再发放奖励
        if (mRewardTask.isVideo()) {
            // Defers payment: onResume checks this flag together with isVideo().
            mCloseOnResume = true;
        } else {
            // 直接执行
            super.reward();
        }

    }

    @Override
    public RewardTask restoreRewardInfo(Bundle savedInstanceState) {
        return new RewardTask(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // For a video task the main button starts playback and returns without closing. The close
        // button, or the main button of a non-video task, closes.
        if (id == R.id.al || id == R.id.a_) {
            if (id == R.id.a_) {
                if (mRewardTask.isVideo()) {
                    mVideoContainer.play();
                    return;
                }
            }
            close();
        } else if (id == R.id.ff) {
            super.reward();
            close();
        }
    }

    @Override
    public void onResume() {
        // 视频看完回到页面后发放奖励
        if (mRewardTask.isVideo() && mCloseOnResume) {
            // Pays before super.onResume(), and only once reward() has set mCloseOnResume for a
            // video task.
            super.reward();
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewHelper.setText(view, com.kwad.sdk.R.id.title, mRewardTask.getTitle());
        ViewHelper.setText(view, R.id.b_, mRewardTask.getDesc());
        ViewHelper.setText(view, R.id.eb, mRewardTask.getReward());
        if (mRewardTask.getLayoutResId() != 0) {
            // A "layout" id is inflated and attached into the bb container, and any other resource
            // type is set as the ba image. The background id is applied only when the layout id is
            // non-zero.
            if ("layout".equals(view.getResources().getResourceTypeName(mRewardTask.getLayoutResId()))) {
                ViewGroup container = view.findViewById(R.id.bb);
                int layoutId = mRewardTask.getLayoutResId();
                LayoutInflater.from(container.getContext()).inflate
                        (layoutId, container, true);
            } else {
                ((ImageView) view.findViewById(R.id.ba))
                        .setImageResource(mRewardTask.getLayoutResId());
            }
            if (mRewardTask.getBackgroundResId() != 0) {
                view.findViewById(R.id.ba)
                        .setBackgroundResource(mRewardTask.getBackgroundResId());
            }
        }
        view.findViewById(R.id.al).setOnClickListener(this);
        if (mRewardTask.getSkip() != null) {
            TextView skip = view.findViewById(R.id.ff);
            skip.setText(mRewardTask.getSkip());
            skip.setVisibility(View.VISIBLE);
            // With times of 1 or less, the skip text is shown but gets no click listener from
            // here.
            if (mRewardTask.getTimes() > 1) {
                skip.setOnClickListener(this);
            }

        }
        TextView button = view.findViewById(R.id.a_);
        button.setText(mRewardTask.getButton());
        button.setOnClickListener(this);
        // Non-video tasks get the mipmap h background and 6 px of right and bottom padding on the
        // main button.
        if (!mRewardTask.isVideo()) {
            button.setBackgroundResource(R.mipmap.h);
            button.setPadding(0, 0, 6, 6);
        }
        ViewHelper.animateButton(button);
    }
}
