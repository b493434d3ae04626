/*
 * Wraps a GDT unified banner view as an IAdInfo whose layout is the banner itself. The activity
 * constructor creates the banner with this object as listener, so load() reports to the given
 * IAdListener. The second constructor only wraps an existing view and sets a fixed source label,
 * leaving the listener null, which is why the load callbacks check it. Closing, removal and
 * no-fill all destroy the banner.
 */
package com.dorvalio.sdk.gdt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.dorvalio.sdk.IAdInfo;
import com.dorvalio.sdk.IAdListener;

public class BannerAdInfo extends IAdInfo implements UnifiedBannerADListener {

    public static final String TAG = "GdtBannerAdInfo";

    public UnifiedBannerView mADItem;
    public IAdListener mNativeAdListener;

    public BannerAdInfo(Activity activity, String adId, IAdListener listener) {
        mNativeAdListener = listener;
        mADItem = new UnifiedBannerView(activity, adId, this);
    }

    public BannerAdInfo(UnifiedBannerView adItem) {
        mSource = "\u5e7f\u70b9\u901a";
        mADItem = adItem;
    }

    @Override
    public ViewGroup getAdLayout() {
        return mADItem;
    }

    @Override
    public String getPackageName() {
        return mPkgName;
    }


    public void load() {
        mADItem.loadAD();
    }


    @Override
    public void onADClicked() {
        onClick();
    }

    @Override
    public void onADClosed() {
        onRemove();
        mADItem.destroy();
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADReceive() {
        // A banner wrapped by the second constructor has no listener, so its load result is
        // dropped.
        if (mNativeAdListener != null) {
            mNativeAdListener.onAdLoaded(this);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (mNativeAdListener != null) {
            // The error text is "gdt" directly followed by the SDK message, with no separator.
            mNativeAdListener.onAdError("gdt" + adError.getErrorMsg());
        }
        mADItem.destroy();
    }

    @Override
    public void show(View con) {
        super.show(con);
    }

    @Override
    public boolean timeout() {
        // Reports a timeout once the ad has been shown, so a banner that was displayed counts as
        // expired.
        return mHasShow;
    }

    @Override
    public void onRemove() {
        mADItem.destroy();
    }
}
