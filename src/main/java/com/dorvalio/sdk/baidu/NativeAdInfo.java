package com.dorvalio.sdk.baidu;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.dorvalio.sdk.IAdInfo;

/**
 * One Baidu feed ad; the page that shows it renders it from mResponse.
 */
public class NativeAdInfo extends IAdInfo {
    public NativeResponse mResponse;

    public NativeAdInfo(NativeResponse response) {
        mResponse = response;
    }
}
