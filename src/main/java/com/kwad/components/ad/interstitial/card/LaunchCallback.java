/*
 * Handles a launch-page request from the card script: it opens the ad's page, closes the
 * interstitial through the ad context, then posts a LaunchRunnable to the main handler to run
 * after this callback returns.
 */
package com.kwad.components.ad.interstitial.card;

import com.kwad.components.core.page.AdPageLauncher;
import com.kwad.components.core.webview.jshandler.LaunchPageHandler;
import com.kwad.sdk.utils.ThreadUtils;

final class LaunchCallback implements LaunchPageHandler.Callback {
    final InterstitialCardPresenter presenter;

    LaunchCallback(InterstitialCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean onLaunchPage() {
        AdPageLauncher.launch(presenter.getContext(), presenter.adContext.mAdTemplate);

        presenter.adContext.closeAd(true, -1, null);

        ThreadUtils.mainHandler.postDelayed(new LaunchRunnable(this), 0);
        return false;
    }
}
