package com.dorvalio.sdk;

/**
 * A rewarded video ad; its reward and end go to mOnRewardListener (usually also its
 * mEventListener, which gets the close).
 */
public class IRewardAdInfo extends IAdInfo {

    public interface OnRewardListener {
        void onReward();

        void onClose();

        void onComplete();
    }

    public OnRewardListener mOnRewardListener;

    public void onReward() {
        if (mOnRewardListener != null) {
            mOnRewardListener.onReward();
        }
    }

    public void onComplete() {
        if (mOnRewardListener != null) {
            mOnRewardListener.onComplete();
        }
    }
}
