/*
 * Runs a full-screen interstitial ad card whose content is rendered into a template container and
 * talks to script code through a Link of bridge handlers. registerHandlers wires those handlers,
 * which let the script close the ad, open web pages, start downloads, report video state, ask
 * whether to autoplay and start shake detection. Page visibility changes reach the script as
 * events through jsCallback and reach the host app through the ad context's interaction listener.
 * The showStarted and showReported flags hold show events to once per binding, and onUnbind clears
 * them. onResumeCard adds visibilityListener and onUnbind removes it again.
 */
package com.kwad.components.ad.interstitial.card;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.components.ad.interstitial.action.InterstitialActions;
import com.kwad.components.ad.interstitial.kwai.InterstitialUtils;
import com.kwad.components.ad.interstitial.monitor.InterstitialMonitor;
import com.kwad.components.ad.interstitial.presenter.InterstitialAdContext;
import com.kwad.components.ad.interstitial.retain.RetainChecker;
import com.kwad.components.ad.tk.kwai.kwai.PlayEndHelper;
import com.kwad.components.ad.tk.kwai.kwai.TkVisibilityHelper;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.components.core.webview.jshandler.ApkDownloadHandler;
import com.kwad.components.core.webview.jshandler.CardSize;
import com.kwad.components.core.webview.jshandler.CloseHandler;
import com.kwad.components.core.webview.jshandler.JsCaller;
import com.kwad.components.core.webview.jshandler.JsHandler;
import com.kwad.components.core.webview.jshandler.LaunchPageHandler;
import com.kwad.components.core.webview.jshandler.TriggerHandler;
import com.kwad.components.core.webview.jshandler.WebPageHandler;
import com.kwad.components.core.webview.model.WebPageParams;
import com.kwad.components.core.webview.tk.kwai.NetworkBaseHandler;
import com.kwad.components.core.webview.tk.kwai.TkHandler;
import com.kwad.components.core.webview.tk.model.NetworkInfo;
import com.kwad.components.core.webview.tk.model.TkConfig;
import com.kwad.components.core.webview.tk.model.VideoEventParams;
import com.kwad.components.core.webview.tk.page.TkPageManager;
import com.kwad.sdk.R;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.components.Link;
import com.kwad.sdk.core.diskcache.core.DiskCache;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoUtils;
import com.kwad.sdk.core.response.helper.AdMaterialHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.sensor.ShakeHelper;
import com.kwad.components.ad.interstitial.card.ShakeListener;
import com.kwad.sdk.core.visibility.PageVisibilityAdapter;
import com.kwad.sdk.core.visibility.PageVisibilityListener;
import com.kwad.sdk.core.webview.JsBridge;
import com.kwad.sdk.core.webview.kwai.JsResponder;
import com.kwad.sdk.core.webview.tk.kwai.ClickListener;
import com.kwad.sdk.core.webview.tk.model.ClickEvent;
import com.kwad.sdk.utils.NetworkUtils;
import com.kwad.sdk.utils.PermissionUtils;
import com.kwad.sdk.utils.ScreenUtils;
import com.kwad.sdk.utils.ThreadUtils;
import com.kwad.sdk.view.kwai.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public final class InterstitialCardPresenter extends BaseCardPresenter {
    /**
     * Vibration length in milliseconds, used on both the VibrationEffect path and the legacy path;
     * it is static, so every presenter shares it.
     */
    public static long vibrateDuration = 400L;
    public Vibrator vibrator;
    public ShakeHelper shakeHelper;
    public JsCaller jsCallback;
    public FrameLayout tkContainer;
    public TkVisibilityHelper adPageHelper;
    /**
     * Set by the first visible page show or by onResumeCard, so the showStart/showEnd pair fires
     * at most once until onUnbind clears it.
     */
    public boolean showStarted = false;
    public boolean showReported;

    /**
     * Visibility callbacks from the ad context, registered in onResumeCard and removed in
     * onUnbind.
     */
    public PageVisibilityListener visibilityListener = new PageVisibilityAdapter() {
        @Override
        public final void onPageShow() {
            if (jsCallback != null && !showStarted) {
                showStarted = true;

                jsCallback.fireEvent("showStart");
                jsCallback.fireEvent("showEnd");
            }

            if (jsCallback != null) {
                // Unlike the once-only pair above, this event fires on every page show.
                jsCallback.fireEvent("pageVisiable");
            }

            if (adPageHelper != null) {
                adPageHelper.onPageVisible();
            }

            // When the listener is null, showReported stays false, so a later show can still
            // report once a listener is set. silentMode blocks the host callback and the monitor
            // event.
            if (!showReported && !adContext.silentMode) {
                KsInterstitialAd.AdInteractionListener listener = adContext.adInteractionListener;
                if (listener != null) {
                    listener.onAdShow();
                    InterstitialMonitor.Holder.INSTANCE.reportEvent(adContext.mAdTemplate, 3);
                    showReported = true;
                }
            }
        }

        @Override
        public final void onPageHide() {
            if (jsCallback != null) {
                jsCallback.fireEvent("pageInvisiable");
            }

            if (adPageHelper != null) {
                adPageHelper.onPageInvisible();
            }
        }
    };

    /**
     * Turns a detected shake into a shake-flagged action on the ad context, using the touch view's
     * last coordinates, then gives haptic feedback.
     */
    public static void vibrateOnShake(final InterstitialCardPresenter presenter, double shakeValue) {
        InterstitialAdContext.ActionParams params =
                new InterstitialAdContext.ActionParams(presenter.getContext());
        params.isShakeTriggered = true;
        params.shakeValue = shakeValue;
        params.actionType = 2;
        params.touchCoords = presenter.adContext.touchView.getTouchCoords();
        params.actionId = 157;
        presenter.adContext.performAction(params);
        // vibrator stays null if the context was null at init. vibrate needs the VIBRATE
        // permission and throws SecurityException without it, so it is checked first.
        if (presenter.vibrator != null
                && PermissionUtils.checkPermission(presenter.getContext(), Manifest.permission.VIBRATE)
                == PackageManager.PERMISSION_GRANTED) {
            // VibrationEffect exists from API 26; older devices use the deprecated duration-only
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                presenter.vibrator.vibrate(VibrationEffect.createOneShot(vibrateDuration, 
                        VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                presenter.vibrator.vibrate(vibrateDuration);
            }
        }
    }

    /**
     * Runs when the script fires the trigger handler. The ShakeHelper is built only once, but
     * every call updates its threshold and starts listening again.
     */
    public static void initVibratorAndShake(final InterstitialCardPresenter presenter) {
        if (presenter.getContext() != null) {
            presenter.vibrator =
                    (Vibrator) presenter.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        float shakeSensitivity = AdInfoHelper.getShakeSensitivity(presenter.adContext.mAdTemplate);
        if (presenter.shakeHelper == null) {
            presenter.shakeHelper = new ShakeHelper(shakeSensitivity);
            presenter.shakeHelper.shakeListener = new ShakeListener() {
                @Override
                public final void onShake(double value) {
                    // A shake counts only while the card container is reported visible, so shakes
                    // behind other content do nothing.
                    if (ViewUtils.isViewVisible(presenter.tkContainer, 100)) {
                        vibrateOnShake(presenter, value);
                    }
                    // Runs whether or not the shake was acted on. It resets the helper after 500
                    // ms so another shake can be detected.
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            presenter.shakeHelper.resetShake();
                        }
                    }, 500L);
                }

                @Override
                public final void onShakeStop() {

                }
            };
        }
        // Set again here so that a reused helper also picks up the template's current sensitivity.
        presenter.shakeHelper.threshold = shakeSensitivity;
        presenter.shakeHelper.startListening(presenter.getContext());
    }

    /**
     * Checks only that an owner activity is attached and not finishing. It returns false when no
     * owner activity was set, and it does not query the dialog's own showing state.
     */
    public static boolean isDialogShowing(Dialog dialog) {
        Activity activity = dialog.getOwnerActivity();
        if (null == activity) {
            return false;
        }
        return !activity.isFinishing();
    }

    /**
     * Shared by the back key and the visibility helper's actions. onAdClosed is sent whenever a
     * listener exists, even if the dialog was not dismissed.
     */
    private void dismissDialog() {
        if (adContext == null) {
            return;
        }
        if (null != adContext.dialog && isDialogShowing(adContext.dialog)) {
            adContext.dialog.dismiss();
        }

        if (adContext.adInteractionListener != null) {
            adContext.adInteractionListener.onAdClosed();
        }
    }

    @Override
    public final void onBindPresenter() {
        super.onBindPresenter();
    }

    @Override
    public final void onUnbind() {
        // Clearing the flags lets a later binding report its show again.
        cardStateTracker.reset();
        showStarted = false;
        showReported = false;
        if (vibrator != null && PermissionUtils.checkPermission(getContext(), Manifest.permission.VIBRATE)
                == PackageManager.PERMISSION_GRANTED) {
            vibrator.cancel();
        }
        if (shakeHelper != null) {
            shakeHelper.stopListening(getContext());
        }
        // Pairs with the addVisibilityListener call in onResumeCard, so a stale presenter stops
        // getting page events.
        if (null != adContext.viewVisibility) {
            adContext.viewVisibility.removeVisibilityListener(visibilityListener);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        tkContainer = (FrameLayout) findViewById(R.id.ksad_tk_view);
        // hideCard sets this container to GONE, so creation makes it visible again.
        tkContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setJsCallback(JsCaller jsCallback) {
        this.jsCallback = jsCallback;
    }

    @Override
    public final void onPause() {
        // do nothing
    }

    @Override
    public final void registerHandlers(final Link link, final JsBridge jsBridge) {
        // The helper may be null for some templates; then no visibility handler is registered and
        // the null checks elsewhere skip it.
        this.adPageHelper = TkVisibilityHelper.create(adContext.mAdTemplate);
        if (this.adPageHelper != null) {
            this.adPageHelper.actionListener = new TkVisibilityHelper.ActionListener() {
                @Override
                public final void onAction(int action) {
                    // Only the close action runs the close logic and report, but every action
                    // dismisses the dialog.
                    if (action == TkVisibilityHelper.ACTION_CLOSE) {
                        adContext.onCloseAction(getContext(), adContext.mAdTemplate);

                        reportCloseAction(adContext.mAdTemplate);
                    }
                    dismissDialog();
                }
            };
            link.addHandler(this.adPageHelper);
            this.adPageHelper.startTracking();
        }

        link.addHandler(new CloseHandler(new CloseHandler.Callback() {
            @Override
            public final void onCloseCallback(final CloseHandler.CloseParams params) {
                // Without a dialog there is nothing to close, so the request is ignored.
                if (null == adContext.dialog) {
                    return;
                }

                // Posting to the touch view moves the close work onto the UI thread.
                adContext.touchView.post(new Runnable() {
                    @Override
                    public final void run() {
                        // type 0: offer the retain tip once before closing
                        if (params.type == 0
                                && !adContext.clicked && !adContext.retainShown) {
                            // retainShown is set before the tip is shown, so the tip appears at
                            // most once. The early return leaves the ad open.
                            if (RetainChecker.shouldShowRetain(adContext)) {
                                adContext.retainShown = true;
                                InterstitialActions.showRetainTip(getContext());
                                return;
                            }
                        }

                        // Hide events go to the script even when the owner activity is gone and
                        // the method returns just after.
                        reportHide();
                        if (!isDialogShowing(adContext.dialog)) {
                            return;
                        }

                        adContext.dialog.dismiss();
                        // The first argument is true only for close type 3.
                        adContext.closeAd(params.type == 3,
                                params.closeReason, null);

                        KsInterstitialAd.AdInteractionListener listener =
                                adContext.adInteractionListener;
                        if (null != listener) {
                            listener.onAdClosed();
                        }
                    }
                });
            }
        }));

        link.addHandler(new WebPageHandler(new WebPageHandler.Callback() {
            @Override
            public final void openPage(WebPageParams params) {
                String title = params.title;
                String url = params.url;
                AdTemplate adTemplate = adContext.mAdTemplate;
                AdWebViewActivityProxy.LaunchParams launchParams =
                        new AdWebViewActivityProxy.LaunchParams(title, url, adTemplate, (byte) 0);
                AdWebViewActivityProxy.launch(getContext(), launchParams);
            }
        }));

        // shake 事件
        if (AdInfoHelper.isShakeEnabled(AdInfoUtils.getAdInfo(adContext.mAdTemplate))) {
            // Registered only when the ad enables shake. Sensing starts later, when the script
            // fires the trigger.
            link.addHandler(new TriggerHandler(new TriggerHandler.Callback() {
                @Override
                public final void onTriggered() {
                    initVibratorAndShake(InterstitialCardPresenter.this);
                }
            }));
        }

        // network
        link.addHandler(new NetworkBaseHandler() {

            @Override
            public final void handleJsCall(final String params, final JsResponder responder) {
                super.handleJsCall(params, responder);

                // The zero delay defers the reply to the main handler until after the superclass
                // has handled the call.
                ThreadUtils.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        NetworkInfo info = new NetworkInfo();
                        // Any one condition is enough: with no Wi-Fi and no data-flow autostart, a
                        // material file already in the disk cache still gives autoPlay true.
                        info.autoPlay = NetworkUtils.isWifiConnected(getContext()) || 
                        adContext.dataFlowHelper.isDataFlowAutoStart()
                                || isMaterialCached(adContext.mAdTemplate);
                        responder.respond(info);
                    }
                }, 0);
            }
        });

        LaunchPageHandler launchPageHandler = new LaunchPageHandler(getContext(), adContext.mAdTemplate);
        launchPageHandler.callback = new LaunchCallback(this);
        link.addHandler(launchPageHandler);

        TkConfig tkConfig = new TkConfig();
        tkConfig.config = adContext.jsConfig;
        link.addHandler(new TkHandler(tkConfig));

        // 下载
        link.addHandler(new ApkDownloadHandler(jsBridge,
                adContext.mApkDownloadHelper, new ClickListener() {
                    @Override
                    public final void onTkClick(final ClickEvent clickEvent) {
                        // Null click events are ignored.
                        if (null != clickEvent) {

                            if (!adContext.silentMode) {
                                KsInterstitialAd.AdInteractionListener listener =
                                        adContext.adInteractionListener;
                                if (null != listener) {
                                    listener.onAdClicked();
                                }
                            }

                            // clicked is set even in silent mode, and it stops the retain tip from
                            // being offered on a later type-0 close.
                            adContext.clicked = true;
                            if (!adContext.silentMode) {
                                adContext.onClickHandled();
                            }

                            if (adContext.dialog != null) {
                                // This path only dismisses; it sends no onAdClosed callback.
                                if (InterstitialUtils.isCloseOnClick()) {
                                    adContext.dialog.dismiss();
                                }
                            }
                        }
                    }
                }
        ));

        // video events
        link.addHandler(new JsHandler() {
            @Override
            public final void handleJsCall(final String params, final JsResponder responder) {
                final VideoEventParams videoEventParams = new VideoEventParams();
                try {
                    videoEventParams.parseJson(new JSONObject(params));
                } catch (JSONException e) {
                    // A parse failure is logged, and the handler still goes on with the params
                    // object as it stands.
                    Logger.printStackTrace(e);
                }
                // Host listener callbacks run on the UI thread, whatever thread the bridge call
                // came in on.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {

                        if (TextUtils.equals("start", videoEventParams.status)) {
                            // 开始播放
                            if (!adContext.silentMode) {
                                KsInterstitialAd.AdInteractionListener listener =
                                        adContext.adInteractionListener;
                                if (null != listener) {
                                    listener.onVideoPlayStart();
                                }
                            }
                        } else if (TextUtils.equals("end", videoEventParams.status)) {
                            // 播放结束
                            if (!adContext.silentMode) {
                                KsInterstitialAd.AdInteractionListener listener =
                                        adContext.adInteractionListener;
                                if (null != listener) {
                                    listener.onVideoPlayEnd();
                                }
                            }
                        }
                    }
                });
            }
        });

        final PlayEndHelper playEndHelper = new PlayEndHelper();
        // Passes the ad context's play-end notice to the script through playEndHelper. Each
        // registerHandlers call adds another listener to the list.
        adContext.playEndListeners.add(new InterstitialAdContext.PlayEndListener() {
            @Override
            public final void onPlayEnd() {
                playEndHelper.trigger();
            }
        });

        link.addHandler(playEndHelper);
    }

    @Override
    public final String getCardPageName() {
        return "ksad-interstitial-card";
    }

    @Override
    public final FrameLayout getTkContainer() {
        return tkContainer;
    }

    @Override
    public final void hideCard() {
        // Hides the container and removes the page under the same name that getCardPageName
        // returns.
        tkContainer.setVisibility(View.GONE);
        TkPageManager tkPageManager = this.adContext.tkPageManager;
        if (tkPageManager != null) {
            tkPageManager.removePage("ksad-interstitial-card");
        }
    }

    /**
     * Sends the hide event pair to the script and marks the page invisible for the visibility
     * helper. Used before the bridge close path dismisses the dialog.
     */
    private void reportHide() {
        if (jsCallback != null) {
            jsCallback.fireEvent("hideStart");
            jsCallback.fireEvent("hideEnd");
        }

        if (adPageHelper != null) {
            adPageHelper.onPageInvisible();
        }
    }

    @Override
    public final void onResumeCard() {
        // The visibility listener is added only after this check, so a page that is already
        // visible gets its show events here. Setting showStarted stops onPageShow from sending
        // them again.
        if (jsCallback != null && adContext.viewVisibility.isPageVisible()) {
            showStarted = true;

            jsCallback.fireEvent("showStart");
            jsCallback.fireEvent("showEnd");
        }

        adContext.viewVisibility.addVisibilityListener(visibilityListener);
    }

    @Override
    public final void applyCardSize(CardSize.Params params) {
        // Gives the card the full screen size in dp, rounded to nearest. For example, a 1080 px
        // width at density 2.75 gives 392.7 + 0.5, truncated to 393.
        float density = ViewUtils.getDensity(getContext());
        params.width = (int) (ScreenUtils.getScreenWidth(getContext()) / density + 0.5f);
        params.height = (int) (ScreenUtils.getScreenHeight(getContext()) / density + 0.5f);
    }

    @Override
    public final void onBackPressed() {
        dismissDialog();
    }

    /**
     * True only when the disk cache returns a file for the ad's material URL and that file exists
     * on disk.
     */
    public static boolean isMaterialCached(AdTemplate adTemplate) {
        String url = AdMaterialHelper.getMaterial(
                AdInfoUtils.getAdInfo(adTemplate)).materialUrl;
        File cached = DiskCache.Holder.INSTANCE.getFile(url);

        return (cached != null) && cached.exists();
    }

    public static void reportCloseAction(AdTemplate adTemplate) {
        ReportHelper.reportAction(adTemplate, 14, -1L, -1);
    }
}
