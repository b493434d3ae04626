// Stand-in for the Kuaishou ad SDK's reward card presenter base (the real SDK is not available here).
package com.kwad.components.ad.reward.presenter.tk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.components.ad.reward.AdRewardContext;
import com.kwad.components.core.webview.jshandler.CardSizeHandler;
import com.kwad.components.core.webview.jshandler.JsCaller;
import com.kwad.components.core.webview.tk.kwai.VideoPlayer;
import com.kwad.sdk.components.JsHandlerRegistry;
import com.kwad.sdk.core.webview.BridgeContext;

/**
 * The host sets rootView and rewardContext, then calls onCreate, onBind, setJsCaller,
 * registerJsHandlers and onShow.
 */
public abstract class BaseTkCardPresenter {
    public View rootView;
    public AdRewardContext rewardContext;

    public Context getContext() {
        return rootView == null ? null : rootView.getContext();
    }

    public Activity getActivity() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void onBind() {
    }

    public void onUnbind() {
    }

    public void registerJsHandlers(JsHandlerRegistry registry, BridgeContext bridgeContext) {
    }

    public abstract void onHide();

    public abstract void setVideoPlayer(VideoPlayer videoPlayer);

    public abstract void setJsCaller(JsCaller jsCaller);

    public abstract String getTag();

    public abstract FrameLayout getCardContainer();

    public abstract boolean shouldTrackExposure();

    public abstract void onShow();

    public abstract void adjustLayoutParams(CardSizeHandler.SizeInfo params);

    public abstract void onCreate();
}
