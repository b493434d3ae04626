// Stand-in for the GroMore SDK's interstitial listener (the real SDK is not available here).
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMInterstitialFullAdListener {
    void onAdLeftApplication();

    void onAdOpened();

    void onInterstitialFullClick();

    void onInterstitialFullClosed();

    void onInterstitialFullShow();

    void onInterstitialFullShowFail(AdError error);

    void onRewardVerify(RewardItem item);

    void onSkippedVideo();

    void onVideoComplete();

    void onVideoError();
}
