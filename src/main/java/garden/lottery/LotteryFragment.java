/*
 * Runs a prize wheel tied to rewarded video. onViewCreated may start a banner, wires the close and
 * spin buttons, and subscribes to game status so the button shows the spins left. A spin press
 * does one of three things: it animates a pending prize, plays a video when the spin count is a
 * multiple of three, or calls onReward directly. The prize arrives through onLottery, and
 * onDataLoaded or onResume then starts the spin. When the animation ends, the button is re-enabled
 * if spins remain, base state is reset and the prize is cleared, so the next press asks for a new
 * one.
 */
package garden.lottery;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.android.ctsmjnc.R;

import common.ui.view.util.ViewHelper;
import game.app.ads.BannerRefresher;
import game.app.ads.BannerView;
import app.account.BaseSettings;
import app.account.GameStatus;
import app.account.UserSettings;
import app.main.core.router.PageRouter;
import app.guide.ViewCountdown;
import com.dorvalio.sdk.reward.RewardBaseFragment;

import net.caltano.conf.RewardTask;
import net.caltano.garden.lottery.LotteryRewardInfo;
import net.caltano.json.JsonProperty;

public class LotteryFragment extends RewardBaseFragment<RewardTask> implements View.OnClickListener, Animation.AnimationListener, UserSettings.GameStatusListener {
    /**
     * Angle where the wheel last stopped, kept between 0 and 359, so the next animation starts
     * from that same position.
     */
    public int currentAngle = 0;
    public View wheel;
    public TextView spinButton;
    /**
     * Prize from the "list" response. Non-null means a spin is still owed; it goes back to null
     * when the animation ends.
     */
    public LotteryRewardInfo reward;
    public UserSettings settings;
    public ViewCountdown closeCountdown;

    public LotteryFragment() {
        mSpotName = "lottery";
        mRewardTask = new RewardTask(null);
        mRewardTask.setType("lottery");
        mRewardTask.setVideo(true);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        ViewGroup bannerContainer = root.findViewById(net.caltano.reward.R.id.banner);
        if (bannerContainer != null && BaseSettings.sInstance.isBannerEnabled()) {
            bannerView = new BannerView(bannerContainer, mSpotName);
            // The first banner refresh is posted on the container 1000 ms later.
            bannerView.container.postDelayed(new BannerRefresher(bannerView), 1000L);
        }
        settings = UserSettings.getInstance(root.getContext());
        wheel = root.findViewById(R.id.cu);
        spinButton = root.findViewById(R.id.ab);
        root.findViewById(R.id.al).setOnClickListener(this);
        spinButton.setOnClickListener(this);
        closeCountdown = new ViewCountdown(root.findViewById(R.id.al));
        // Registered here and removed in onDestroy; the immediate call sets the button from the
        // current status.
        settings.addStatusListener(this);
        onStatusChanged(settings.getGameStatus());
    }

    @Override
    public void onStatusChanged(GameStatus status) {
        // In pure mode or with no spins left, the button shows the "明天继续" label and is disabled.
        if (!settings.isPure() && status.getLottery() > 0) {
            spinButton.setText("开启转盘X" + status.getLottery());
            // Uses the same multiple-of-three test as onClick, so the background marks the presses
            // that will play a video.
            if (settings.getGameStatus().getLottery() % 3 == 0) {
                spinButton.setBackgroundResource(R.mipmap.k);
            } else {
                spinButton.setPadding(0, 0, 0, 0);
                spinButton.setBackgroundResource(R.mipmap.h);

            }
            ViewHelper.animateButton(spinButton);
        } else {
            spinButton.setText("明天继续");
            spinButton.setEnabled(false);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ar;
    }


    public final void startSpin() {
        // Each slot spans 45 degrees; the extra 32 slots add four full turns.
        int slots = reward.getLottery() + 32;
        // For example, a prize slot of 3 gives 35 slots and 1575 degrees; 1575 % 360 = 135 is then
        // stored as the next start angle.
        int angle = slots * 45;
        // Pivots at the wheel's measured centre, so the wheel must already be laid out or it turns
        // about its corner.
        RotateAnimation rotateAnimation = new RotateAnimation(
                currentAngle,
                angle,
                wheel.getMeasuredWidth() / 2f,
                wheel.getMeasuredHeight() / 2f);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnimation.setDuration(3000);
        // Keeps the wheel at its final angle after the animation ends.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setAnimationListener(this);
        wheel.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Drops any earlier rotation before the new one starts.
        wheel.clearAnimation();
        wheel.startAnimation(rotateAnimation);
        currentAngle = angle % 360;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        settings.removeStatusListener(this);
        if (closeCountdown != null) {
            // Removes the countdown's pending message 1, so it cannot fire after the fragment is
            // destroyed.
            closeCountdown.handler.removeMessages(1);
        }
    }

    @Override
    public RewardTask restoreRewardInfo(Bundle bundle) {
        return new RewardTask(bundle);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Disabled during the spin to block a second press.
        spinButton.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Re-enabled only when not in pure mode and spins remain, the same test onStatusChanged
        // uses.
        spinButton.setEnabled(!settings.isPure() && settings.getGameStatus().getLottery() > 0);
        reset();
        // Clearing the prize stops onResume and the next press from spinning the same prize again.
        reward = null;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.al:
                close();
                break;
            case R.id.ab: {
                spinButton.clearAnimation();
                // A pending prize is spun without any new request.
                if (reward != null) {
                    startSpin();
                } else if (settings.getGameStatus().getLottery() % 3 == 0) {
                    mVideoContainer.play();
                } else {
                    // With no pending prize and a count that is not a multiple of three, the base
                    // reward path runs without a video.
                    onReward();
                }
                break;
            }
        }
    }

    @Override
    public void onDataLoaded(int code) {
        super.onDataLoaded(code);
        // Spins only while resumed; otherwise onResume starts the spin when the fragment comes
        // back.
        if (isResumed()) {
            if (reward != null) {
                startSpin();
            }
        }
    }

    @Override
    public boolean close() {
        PageRouter.open(getContext(),"show_inter&reset=true");
        super.close();
        return true;
    }

    @JsonProperty("list")
    public void onLottery(LotteryRewardInfo reward) {
        // Stores the parsed prize; nothing spins until onDataLoaded or onResume sees it.
        this.reward = reward;
    }

    @Override
    public void onDeeplink(Uri uri, String from) {
        if ("rewarded".equals(uri.getQueryParameter("action"))) {
            // A "rewarded" deeplink resets the base reward state.
            reset();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reward != null) {
            startSpin();
        }
    }
}
