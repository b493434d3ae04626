// Stand-in for the Kuaishou ad SDK's loader (the real SDK is not available here): each request is
// answered on the main looper with the ads it asks for, without a network.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);

        void onRewardVideoResult(List<KsRewardVideoAd> list);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * This stub never calls onError, while the real SDK reports failed or unfilled ad requests
     * through it.
     */
    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        handler.post(() -> {
            List<KsNativeAd> list = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                list.add(new KsNativeAd());
            }
            listener.onNativeAdLoad(list);
        });
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        handler.post(() -> {
            List<KsRewardVideoAd> list = new ArrayList<>();
            for (int i = 0; i < scene.adNum; i++) {
                list.add(new KsRewardVideoAd());
            }
            listener.onRewardVideoAdLoad(list);
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        handler.post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        });
    }
}
