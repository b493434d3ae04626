package com.kwad.components.ad.interstitial.card;

/**
 * Posted by LaunchCallback once the landing page is open: closes the interstitial the way the
 * back key does (dismisses the dialog and tells the host onAdClosed).
 */
final class LaunchRunnable implements Runnable {
    final LaunchCallback callback;

    LaunchRunnable(LaunchCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.presenter.onBackPressed();
    }
}
