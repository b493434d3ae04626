/*
 * A single NativeExpressAD is built in init with the adapter's width and height, so setWidth and
 * setHeight must run before init. loadAd asks it for count ads, and onADLoaded wraps each returned
 * view, stamped with the adapter's eCPM and brand, and passes it to the listener.
 */
package com.dorvalio.sdk.gdt;

import android.content.Context;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.dorvalio.sdk.IAdInfo;
import com.dorvalio.sdk.IAdSdk;

import java.util.List;

/**
 * Loads GDT express (template) ads; the SDK's one listener forwards clicks and closes to the ad
 * being shown, mCurrentAdInfo.
 */
public class ExpressSdk extends IAdSdk implements NativeExpressAD.NativeExpressADListener {
    /**
     * This field is static, so clicks and closes from any ExpressSdk instance go to whichever ad
     * was last set here; while it is null they are dropped.
     */
    public static ExpressAdInfo mCurrentAdInfo;

    public NativeExpressAD mNativeAD;

    @Override
    public void init(Context context, String confirm, String appId, String adId) {
        InitSdk.init(context, appId);
        mNativeAD = new NativeExpressAD(context.getApplicationContext(), new ADSize(getWidth(), getHeight()), adId, this);
    }

    @Override
    public void loadAd(int count) {
        mNativeAD.loadAD(count);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        for (int i = 0; i < list.size(); i++) {
            IAdInfo adInfo = new ExpressAdInfo(list.get(i));
            adInfo.setPreEcpm(mEcpm);
            adInfo.setSdkBrand(mBrand);
            mNativeAdListener.onAdLoaded(adInfo);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // A failed load reports the brand (slot id) rather than the error text.
        mNativeAdListener.onAdError(mBrand);
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        if (mCurrentAdInfo != null) {
            mCurrentAdInfo.onClick();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        if (mCurrentAdInfo != null) {
            mCurrentAdInfo.onClose();
            // The close also marks the ad removed, so removed() returns true for it afterwards.
            mCurrentAdInfo.onRemove();
        }
    }
}
