package com.dorvalio.sdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * One loaded ad. Equality stays identity, as the managers' queues need.
 */
public class IAdInfo {
    // A loaded ad is no longer served after this long.
    public static final long TIMEOUT = 30 * 60 * 1000L;

    /**
     * The page showing the ad, told of its clicks and its close.
     */
    public interface EventListener {
        void onClick();

        void onClose();
    }

    public EventListener mEventListener;
    public String mBrand;
    public String mSource;
    public String mPkgName;
    public String mDesc;
    public boolean mIsApp;
    public boolean mHasShow;
    public boolean mRemoved;
    public int mPreEcpm;
    /**
     * The load time is taken when the object is constructed.
     */
    public long mLoadTime = System.currentTimeMillis();

    public boolean hasShow() {
        return mHasShow;
    }

    public boolean timeout() {
        // TIMEOUT is 30 * 60 * 1000 = 1,800,000 ms. The comparison is strictly greater, so at
        // exactly 1,800,000 ms the ad still counts as fresh.
        return System.currentTimeMillis() - mLoadTime > TIMEOUT;
    }

    public boolean removed() {
        return mRemoved;
    }

    /**
     * Puts the ad's own view, if it has one, into the container and marks the ad shown.
     */
    public void show(View container) {
        ViewGroup layout = getAdLayout();
        // Nothing is added unless there is a layout and the container is a ViewGroup. The ad is
        // marked shown either way.
        if (layout != null && container instanceof ViewGroup) {
            ((ViewGroup) container).addView(layout);
        }
        mHasShow = true;
    }

    public ViewGroup getAdLayout() {
        // The base class has no view. Ads with their own view override this.
        return null;
    }

    public String getPackageName() {
        return mPkgName;
    }

    public void onRemove() {
        mRemoved = true;
    }

    public void onClick() {
        // Without a listener, clicks and closes are dropped.
        if (mEventListener != null) {
            mEventListener.onClick();
        }
    }

    public void onClose() {
        if (mEventListener != null) {
            mEventListener.onClose();
        }
    }

    public void onShow() {
        mHasShow = true;
    }

    public int getPreEcpm() {
        return mPreEcpm;
    }

    public void setPreEcpm(int ecpm) {
        mPreEcpm = ecpm;
    }

    /**
     * No separate ecpm is kept: getPreEcpm and getEcpm both return mPreEcpm.
     */
    public int getEcpm() {
        return mPreEcpm;
    }

    public String getSdkBrand() {
        return mBrand;
    }

    public void setSdkBrand(String brand) {
        mBrand = brand;
    }
}
