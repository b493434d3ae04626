package com.dorvalio.sdk.gdt;

import android.view.View;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.dorvalio.sdk.IRewardAdInfo;

/**
 * One GDT rewarded video; RewardSdk forwards the video's events to it.
 */
public class RewardAdInfo extends IRewardAdInfo {
    public RewardVideoAD mAD;

    public RewardAdInfo(RewardVideoAD ad) {
        mSource = "\u5e7f\u70b9\u901a";
        mAD = ad;
    }

    @Override
    public void show(View container) {
        super.show(container);
        // super.show adds no view here because getAdLayout is null. It does set mHasShow, which
        // makes timeout true.
        mAD.showAD();
    }

    /**
     * As the other GDT ads, a shown video counts as expired, so RewardSdk loads a new one.
     */
    @Override
    public boolean timeout() {
        return mHasShow || super.timeout();
    }
}
