package com.dorvalio.sdk;

/**
 * Receives the ads an adapter loads; onAdError gets the slot id or an error text.
 */
public interface IAdListener {
    void onAdError(String slot);

    /**
     * ExpressSdk calls onAdLoaded once for each ad in a loaded batch.
     */
    void onAdLoaded(IAdInfo adInfo);

    void onAdStatusChanged(IAdInfo adInfo);
}
