package com.dorvalio.sdk;

/**
 * A rewarded video ad; its reward and end go to mOnRewardListener (usually also its
 * mEventListener, which gets the close).
 */
public class IRewardAdInfo extends IAdInfo {

    public interface OnRewardListener {
        void onReward();

        void onClose();
    }

    /**
     * This is separate from mEventListener. onReward reaches only this listener.
     */
    public OnRewardListener mOnRewardListener;

    public void onReward() {
        // Without a listener, the reward is dropped.
        if (mOnRewardListener != null) {
            mOnRewardListener.onReward();
        }
    }

    /**
     * The video played to its end; nothing waits for that, the reward comes through onReward.
     */
    public void onComplete() {
    }
}
