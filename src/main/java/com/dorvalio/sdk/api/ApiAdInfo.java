package com.dorvalio.sdk.api;

import com.dorvalio.sdk.IAdInfo;

/**
 * An ad served by an API rather than an SDK; its brand is the slot id it is queued under.
 */
public class ApiAdInfo extends IAdInfo {
    /**
     * This returns the same value as getSdkBrand: both read mBrand.
     */
    public String getBrand() {
        return mBrand;
    }
}
