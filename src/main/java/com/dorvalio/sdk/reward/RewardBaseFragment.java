/*
 * Fragment counterpart of the reward dialog. It creates a VideoContainer only for video tasks and
 * schedules autoplay when allowed. It records the ad's eCPM on reward, then lets the task handle
 * the reward or requests it with this fragment as DataListener. Closing while not resumed hides
 * the view and defers the close to onResume. The container is released in onDestroy, and the task
 * is passed this fragment when rewarding.
 */
package com.dorvalio.sdk.reward;

import android.os.Bundle;
import android.view.View;

import com.dorvalio.sdk.IAdInfo;

import app.core.ad.video.VideoContainer;
import app.account.BaseSettings;
import app.core.DataListener;
import app.ui.BaseFragment;
import game.app.ads.BannerView;

import net.caltano.conf.user.RewardBaseInfo;

/**
 * 激励视频基类
 */
public abstract class RewardBaseFragment<T extends RewardBaseInfo> extends BaseFragment
		implements VideoContainer.Listener, DataListener {
	public static final String TAG = "RewardBaseFragment";

	public VideoContainer mVideoContainer;
	public String mSpotName = "default";
	public T mRewardTask;
	public boolean mHasReported = false;
	public boolean mCloseOnResume = false;
	// The page's banner, when it has one (LotteryFragment).
	public BannerView bannerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mRewardTask == null) {
			// A task set before onCreate is kept; otherwise it is rebuilt from savedInstanceState,
			// which is null on first creation.
			mRewardTask = restoreRewardInfo(savedInstanceState);
		}
		// For non-video tasks mVideoContainer stays null, so onReward records no eCPM and
		// onDataLoaded never marks the reward reported.
		if (mRewardTask.isVideo()) {
			mVideoContainer = new VideoContainer(getContext(), this, mSpotName);
			if (mRewardTask.isPlay() && BaseSettings.sInstance.isPlayEnabled()) {
				// 开启自动播放，300ms 后通知容器
				mVideoContainer.mAutoPlay = true;
				mVideoContainer.mHandler.sendEmptyMessageDelayed(1, 300L);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mVideoContainer != null) {
			mVideoContainer.resume();
		}
		if (mCloseOnResume) {
			// Finishes a close that was asked for while the fragment was not resumed.
			super.close();
		}
	}

	@Override
	public boolean close() {
		if (isResumed()) {
			super.close();
		} else {
			try {
				// getView() may be null here; the exception is swallowed and the close is still
				// deferred.
				getView().setVisibility(View.INVISIBLE);
			} catch (Exception e) {
			}
			mCloseOnResume = true;
		}
		return true;
	}

	@Override
	public boolean onBackPressed() {
		return close();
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

	public void reset() {
		if (mVideoContainer != null) {
			mVideoContainer.reset();
		}
		mHasReported = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mVideoContainer != null) {
			mVideoContainer.release();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the task's own state is written to outState.
		mRewardTask.save(outState);
	}

	@Override
	public void onReward() {
		if (mVideoContainer != null) {
			IAdInfo adInfo = mVideoContainer.mAdInfo;
			mRewardTask.setEcpm(adInfo != null ? adInfo.getEcpm() : -1);
		}
		reward();
	}

	public void reward() {
		if (!mHasReported) {
			// The fragment is passed to the task, and a false return falls back to a request whose
			// result arrives in onDataLoaded.
			if (mRewardTask.onReward(this, mRewardTask)) {
			} else {
				BaseSettings.sInstance.create(getContext(), this)
						.request(mRewardTask);
			}
		}
	}

	public abstract T restoreRewardInfo(Bundle bundle);
}
