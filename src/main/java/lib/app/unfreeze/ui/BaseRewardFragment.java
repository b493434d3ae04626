/*
 * Shows the amount of frozen points and lets the user play a reward video to unfreeze them. The
 * constructor fills the inherited spot name and a video RewardTask of type "unfreeze" before any
 * view exists. onViewCreated wires three buttons and posts an "unfreeze" request through
 * GameApiClient. onDataLoaded then writes the amount that setFrozen stored. restoreRewardInfo
 * rebuilds the task from a saved bundle.
 */
package lib.app.unfreeze.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.ctsmjnc.R;
import com.dorvalio.sdk.reward.RewardBaseFragment;

import app.account.GameApiClient;
import app.core.NumberFormats;
import app.main.core.router.PageRouter;

import net.caltano.conf.RewardTask;
import net.caltano.json.JsonProperty;

/**
 * 解冻积分：显示服务器上冻结的积分，看完激励视频后上报（type unfreeze）解冻。
 */
public class BaseRewardFragment extends RewardBaseFragment<RewardTask> implements View.OnClickListener {
    public TextView amountText;
    public float frozen;

    public BaseRewardFragment() {
        mSpotName = "unfreeze";
        mRewardTask = new RewardTask(null);
        mRewardTask.setVideo(true);
        mRewardTask.setType("unfreeze");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.unfreeze;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        amountText = view.findViewById(R.id.unfreeze_amount);
        // R.id.al is the button that closes the page.
        view.findViewById(R.id.al).setOnClickListener(this);
        view.findViewById(R.id.unfreeze_button).setOnClickListener(this);
        view.findViewById(R.id.unfreeze_help).setOnClickListener(this);
        new GameApiClient(getContext(), this).post("unfreeze");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.al:
                close();
                break;
            case R.id.unfreeze_help:
                PageRouter.open(v.getContext(), "unfreeze_help");
                break;
            case R.id.unfreeze_button:
                // a finished video blocks a new report, so it starts over
                if (mHasReported) {
                    reset();
                    mVideoContainer.reload();
                }
                // Play runs both for a fresh video and for one just reloaded above.
                mVideoContainer.play();
                break;
        }
    }

    @Override
    public void onDataLoaded(int code) {
        super.onDataLoaded(code);
        // A negative code leaves the text as the layout set it. amountText is null until
        // onViewCreated has run.
        if (code >= 0 && amountText != null) {
            amountText.setText(NumberFormats.formatShort(frozen));
        }
    }

    /**
     * JsonBinder calls this for a "frozen" key; the value is only stored, and the text changes in
     * onDataLoaded.
     */
    @JsonProperty("frozen")
    public void setFrozen(float frozen) {
        this.frozen = frozen;
    }

    @Override
    public RewardTask restoreRewardInfo(Bundle bundle) {
        return new RewardTask(bundle);
    }
}
