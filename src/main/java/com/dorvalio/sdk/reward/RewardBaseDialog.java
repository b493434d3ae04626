/*
 * Base dialog for a reward task played through a VideoContainer. onCreate takes the task given by
 * the caller or restores it from saved state, then builds the container and may schedule autoplay.
 * When the container reports a reward, the ad's eCPM goes on the task and reward() either lets the
 * task handle it or sends a request with this dialog as DataListener. A successful result marks
 * the reward as reported, which blocks later requests until reset. close dismisses at once when
 * showing, and otherwise hides the window and leaves the dismiss to onStart.
 */
package com.dorvalio.sdk.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dorvalio.sdk.IAdInfo;

import app.core.ad.video.VideoContainer;
import app.account.BaseSettings;
import app.core.DataListener;

import net.caltano.conf.user.RewardBaseInfo;

public abstract class RewardBaseDialog<T extends RewardBaseInfo> extends Dialog
        implements VideoContainer.Listener, DataListener {
    public static final String TAG = "RewardBaseDialog";

    public VideoContainer mVideoContainer;
    /**
     * Passed to the VideoContainer in onCreate, so it must be changed before then to take effect.
     */
    public String mSpotName = "default";
    public T mRewardTask;
    /**
     * Set once a request result is non-negative while the container says it rewarded; reset()
     * clears it.
     */
    public boolean mHasReported = false;
    /**
     * Set by close() while the dialog is not showing, so that onStart dismisses it.
     */
    public boolean mCloseOnResume = false;

    public RewardBaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A task assigned before onCreate wins; otherwise restoreRewardInfo gets
        // savedInstanceState, which is null on first creation.
        if (mRewardTask == null) {
            mRewardTask = restoreRewardInfo(savedInstanceState);
        }
        mVideoContainer = new VideoContainer(getContext(), this, mSpotName);
        if (mRewardTask.isPlay()
                && BaseSettings.sInstance.isPlayEnabled()) {
            // 开启自动播放，300ms 后通知容器
            mVideoContainer.mAutoPlay = true;
            mVideoContainer.mHandler.sendEmptyMessageDelayed(1, 300L);
        }
    }

    public boolean close() {
        if (isShowing()) {
            super.dismiss();
        } else {
            try {
                // The window is hidden at once so a pending close looks done; any failure getting
                // the window is ignored.
                getWindow().getDecorView().setVisibility(View.INVISIBLE);
            } catch (Exception e) {
            }
            mCloseOnResume = true;
        }
        return true;
    }

    @Override
    public void dismiss() {
        // The container is released only on this path; close() calls super.dismiss() directly.
        super.dismiss();
        if (mVideoContainer != null) {
            mVideoContainer.release();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    public void onClick() {
        mRewardTask.setClicked(true);
    }

    @Override
    public void onDataLoaded(int resultCode) {
        if (resultCode >= 0 && mVideoContainer != null
                && mVideoContainer.mRewarded) {
            mHasReported = true;
        }
    }

    @Override
    public void onReward() {
        if (mVideoContainer != null) {
            IAdInfo adInfo = mVideoContainer.mAdInfo;
            // When the container holds no ad, -1 is recorded as the eCPM.
            mRewardTask.setEcpm(adInfo != null ? adInfo.getEcpm() : -1);
        }
        reward();
    }

    public void reward() {
        if (!mHasReported) {
            // A true return means the task handled the reward itself; otherwise the request goes
            // out and its result arrives in onDataLoaded.
            if (mRewardTask.onReward(null, mRewardTask)) {
            } else {
                BaseSettings.sInstance.create(this.getContext(), this).request(mRewardTask);
            }
        }
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        // The base may give null, so a fresh bundle ensures the task always has somewhere to save.
        if (bundle == null) {
            bundle = new Bundle();
        }
        mRewardTask.save(bundle);
        return bundle;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mVideoContainer != null) {
            mVideoContainer.resume();
        }
        if (mCloseOnResume) {
            super.dismiss();
        }
    }

    public abstract T restoreRewardInfo(Bundle bundle);

    /**
     * Clearing mHasReported lets the next reward send a new request.
     */
    public void reset() {
        mVideoContainer.reset();
        mHasReported = false;
    }
}
