package com.dorvalio.sdk.baidu;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.dorvalio.sdk.IAdInfo;

/**
 * One Baidu feed ad, holding the SDK's response (no page of the app draws feed ads).
 */
public class NativeAdInfo extends IAdInfo {
    public NativeResponse mResponse;

    public NativeAdInfo(NativeResponse response) {
        mResponse = response;
    }
}
