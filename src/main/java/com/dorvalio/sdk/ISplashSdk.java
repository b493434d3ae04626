package com.dorvalio.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the splash adapters: init loads the splash ad and shows it in the container at once.
 */
public abstract class ISplashSdk {
    public ISplashListener mSplashListener;
    public String mBrand;

    public abstract void init(Activity activity, String appName, String confirm, String appId, String posId,
                              ViewGroup container, View skipView);

    /**
     * Set the listener before init, because init already loads and shows the ad.
     */
    public void setSplashListener(ISplashListener listener) {
        mSplashListener = listener;
    }

    public String getBrand() {
        return mBrand;
    }

    public void setBrand(String brand) {
        mBrand = brand;
    }
}
