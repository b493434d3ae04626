package app.core.ad.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import ad.manager.WaterfallAdManager;

import com.dorvalio.sdk.IAdInfo;
import com.dorvalio.sdk.IRewardAdInfo;

import app.ui.MessageUtil;

/**
 * Plays rewarded videos for a page: takes the best queued ad of the "reward" placement, shows it
 * and passes its click and reward on to the page. Message 1 on mHandler plays when mAutoPlay is on.
 */
public class VideoContainer implements Handler.Callback, IAdInfo.EventListener, IRewardAdInfo.OnRewardListener {

    public interface Listener {
        void onClick();

        void onReward();
    }

    public final Listener mListener;
    public final WaterfallAdManager mManager;
    /**
     * new Handler(Callback) binds to the looper of the thread that builds this container, so it
     * must be built on a thread that has one, such as the main thread.
     */
    public Handler mHandler = new Handler(this);
    public boolean mAutoPlay = false;
    public boolean mRewarded = false;
    public IAdInfo mAdInfo;

    public VideoContainer(Context context, Listener listener, String spotName) {
        mListener = listener;
        mManager = WaterfallAdManager.getInstance(context, "reward", spotName);
        mManager.preload();
    }

    /**
     * Shows the next unseen ad; with none loaded yet it says so and the manager loads more.
     */
    public void play() {
        // With nothing ready this returns before mAdInfo is set, so mAdInfo keeps the previous ad.
        IAdInfo adInfo = mManager.pollAd(true);
        if (adInfo == null) {
            MessageUtil.showToast("\u89c6\u9891\u8fd8\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            return;
        }
        mAdInfo = adInfo;
        // The listeners are set before show(), so a click or reward fired while showing already
        // reaches this container.
        adInfo.mEventListener = this;
        if (adInfo instanceof IRewardAdInfo) {
            ((IRewardAdInfo) adInfo).mOnRewardListener = this;
        }
        adInfo.show(null);
    }

    /**
     * Starts loading the next ads after a finished round.
     */
    public void reload() {
        mManager.preload();
    }

    public void reset() {
        // onReward is the only place that sets mRewarded, so clear it before the next video or the
        // last reward still counts.
        mRewarded = false;
        mAdInfo = null;
    }

    /**
     * The page is back from the video: keep the queue filled.
     */
    public void resume() {
        mManager.preload();
    }

    public void release() {
        // Drops a queued message 1, so an autoplay cannot start after release.
        mHandler.removeCallbacksAndMessages(null);
        if (mAdInfo != null) {
            mAdInfo.mEventListener = null;
        }
        mAutoPlay = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1 && mAutoPlay) {
            play();
        }
        // Every message is taken here, including ones other than 1.
        return true;
    }

    @Override
    public void onClick() {
        mListener.onClick();
    }

    @Override
    public void onReward() {
        mRewarded = true;
        mListener.onReward();
    }

    @Override
    public void onClose() {
    }
}
