// Stand-in for the Baidu ad SDK's feed loader (the real SDK is not available here): a load is
// answered on the main looper with one ad.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    public interface FeedAdListener {
        void onLpClosed();

        void onNativeFail(int code, String msg);

        void onNativeLoad(List<NativeResponse> list);

        void onNoAd(int code, String msg);

        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();
    }

    public BaiduNativeManager(Context context, String adPlaceId) {
    }

    public void loadFeedAd(RequestParameters parameters, final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onNativeLoad(Collections.singletonList(new NativeResponse())));
    }
}
