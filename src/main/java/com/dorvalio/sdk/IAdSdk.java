package com.dorvalio.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * Base of every ad network adapter. The managers create adapters by class name, so each one needs
 * a public no-argument constructor; they report loads and errors to mNativeAdListener.
 */
public abstract class IAdSdk {
    // The activity the full-screen ads are shown over; MainActivity sets and clears it.
    public static Activity sActivity;

    /**
     * Adapters call this without a null check, so it must be set before loadAd.
     */
    public IAdListener mNativeAdListener;
    public int mEcpm;
    // The slot id (adid) this adapter serves; every ad it makes carries it as its brand.
    public String mBrand;
    /**
     * mAppName is set by setAppInfo. Baidu's RewardSdk passes it to the SDK during init, so
     * setAppInfo must come first.
     */
    public String mAppName;
    /**
     * ExpressSdk reads the width and height once, in init, so they must be set before it.
     */
    public int mWidth;
    public int mHeight;

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    /**
     * This is read at load or show time by BannerSdk and Kuaishou videos, and it is null once
     * cleared.
     */
    public static Activity getActivity() {
        return sActivity;
    }

    public void setAppInfo(String packageName, String appName, String brand) {
        // packageName is not stored.
        mAppName = appName;
        mBrand = brand;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setNativeAdListener(IAdListener listener) {
        mNativeAdListener = listener;
    }

    public int getEcpm() {
        return mEcpm;
    }

    public void setEcpm(int ecpm) {
        mEcpm = ecpm;
    }

    /**
     * Arguments are the download-confirm policy, the app id and the position id of the slot.
     */
    public abstract void init(Context context, String confirm, String appId, String adId);

    public abstract void loadAd(int count);
}
