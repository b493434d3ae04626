// Stand-in for the Kuaishou ad SDK's interstitial card presenter base (the real SDK is not available here).
package com.kwad.components.ad.interstitial.card;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.components.ad.interstitial.presenter.InterstitialAdContext;
import com.kwad.components.core.webview.jshandler.CardSize;
import com.kwad.components.core.webview.jshandler.JsCaller;
import com.kwad.sdk.components.Link;
import com.kwad.sdk.core.webview.JsBridge;

/**
 * The host sets rootView and adContext, then calls onCreate, setJsCallback, registerHandlers and
 * onResumeCard.
 */
public abstract class BaseCardPresenter {
    public View rootView;
    public InterstitialAdContext adContext;
    public CardStateTracker cardStateTracker = new CardStateTracker();

    public Context getContext() {
        return rootView == null ? null : rootView.getContext();
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void onBindPresenter() {
    }

    public void onCreate() {
    }

    public abstract void onUnbind();

    public abstract void setJsCallback(JsCaller jsCallback);

    public abstract void onPause();

    public abstract void registerHandlers(Link link, JsBridge jsBridge);

    public abstract String getCardPageName();

    public abstract FrameLayout getTkContainer();

    public abstract void hideCard();

    public abstract void onResumeCard();

    public abstract void applyCardSize(CardSize.Params params);

    public abstract void onBackPressed();

    /** Per-bind card state; nothing reads any, so reset has nothing to clear. */
    public static class CardStateTracker {

        public void reset() {
        }
    }
}
