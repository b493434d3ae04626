// Stand-in for a Baidu feed ad (the real SDK is not available here).
package com.baidu.mobads.sdk.api;

public class NativeResponse {
    public final String adPlaceId;

    public NativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }
}
