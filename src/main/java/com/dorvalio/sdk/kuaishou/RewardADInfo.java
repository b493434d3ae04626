/*
 * Shows a Kuaishou rewarded video over IAdSdk's current activity. It maps the SDK's callbacks onto
 * the base ad's: click as click, dismiss as close, reward verify as reward, play start as shown,
 * and play end as complete.
 */
package com.dorvalio.sdk.kuaishou;

import android.view.View;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.dorvalio.sdk.IAdSdk;
import com.dorvalio.sdk.IRewardAdInfo;

/**
 * One Kuaishou rewarded video, played full screen over the current activity.
 */
public class RewardADInfo extends IRewardAdInfo implements KsRewardVideoAd.RewardAdInteractionListener {
    public KsRewardVideoAd mAd;

    public RewardADInfo(KsRewardVideoAd ad) {
        mAd = ad;
    }

    @Override
    public void show(View container) {
        super.show(container);
        // The listener is attached before the video is shown, so its first callbacks are not
        // missed.
        mAd.setRewardAdInteractionListener(this);
        mAd.showRewardVideoAd(IAdSdk.getActivity());
    }

    @Override
    public void onAdClicked() {
        onClick();
    }

    @Override
    public void onPageDismiss() {
        onClose();
    }

    @Override
    public void onRewardVerify() {
        onReward();
    }

    @Override
    public void onVideoPlayStart() {
        onShow();
    }

    @Override
    public void onVideoPlayEnd() {
        onComplete();
    }
}
