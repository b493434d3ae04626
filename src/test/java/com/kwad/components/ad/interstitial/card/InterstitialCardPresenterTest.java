/*
 * Tests the interstitial card presenter under Robolectric, inside a visible activity and a showing
 * dialog. setUp places the card in the ad context's touch view, wires the presenter to that
 * context, records card-script and host callbacks into one events list, and registers handlers on
 * a Link. Each test calls a handler picked by type through call, which also drains the main
 * looper. It then checks the event order, the reports on the ad template, the dialog state and the
 * activity started for the landing URL.
 */
package com.kwad.components.ad.interstitial.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kwad.components.ad.interstitial.presenter.InterstitialAdContext;
import com.kwad.components.core.webview.jshandler.ApkDownloadHandler;
import com.kwad.components.core.webview.jshandler.CloseHandler;
import com.kwad.components.core.webview.jshandler.JsCaller;
import com.kwad.components.core.webview.jshandler.JsHandler;
import com.kwad.components.core.webview.jshandler.LaunchPageHandler;
import com.kwad.components.core.webview.jshandler.TriggerHandler;
import com.kwad.components.core.webview.tk.kwai.NetworkBaseHandler;
import com.kwad.sdk.R;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.components.Link;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridge;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialCardPresenterTest {
    /** Events fired into the card script and the host's callbacks, in order. */
    private final List<String> events = new ArrayList<>();
    private final InterstitialCardPresenter presenter = new InterstitialCardPresenter();
    private final InterstitialAdContext ad = new InterstitialAdContext();
    private final Link link = new Link();
    private FrameLayout card;

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // A call with no arguments records the method name. Any other call records only its first
        // argument, cast to String.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> events.add(args == null ? method.getName() : (String) args[0]));
    }

    @Before
    public void setUp() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        ad.mAdTemplate = new AdTemplate();
        // The landing URL is what startedUrl returns after shake and launch-page actions.
        ad.mAdTemplate.adInfo.landingUrl = "https://example.com/landing";
        ad.mAdTemplate.adInfo.shakeEnabled = true;
        ad.adInteractionListener = recorder(KsInterstitialAd.AdInteractionListener.class);
        // touchView is both the presenter's root and the activity's content view, so the card is
        // attached and can be visible.
        ad.touchView = new InterstitialAdContext.TouchView(activity);
        card = new FrameLayout(activity);
        card.setId(R.id.ksad_tk_view);
        ad.touchView.addView(card);
        activity.setContentView(ad.touchView);
        // The activity is brought to a visible state before the dialog is shown. The shake test
        // then depends on the card being visible.
        controller.start().resume().visible();
        ad.dialog = new Dialog(activity);
        ad.dialog.setOwnerActivity(activity);
        ad.dialog.show();

        presenter.rootView = ad.touchView;
        presenter.adContext = ad;
        presenter.onCreate();
        // The JS callback is set before registerHandlers and before onResumeCard.
        presenter.setJsCallback(recorder(JsCaller.class));
        presenter.registerHandlers(link, new JsBridge());
        presenter.onResumeCard();
        // Work posted during setup runs here, so each test starts with it already done.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card script calls the first handler that matches. */
    private void call(Predicate<JsHandler> which, String params) {
        // Handlers are matched in registration order and the first match is used. get() throws if
        // none matches.
        link.handlers.stream().filter(which).findFirst().get().handleJsCall(params, null);
        // Idling after each call lets work the handler posts, such as closing the dialog or
        // starting an activity, finish before asserting.
        idle();
    }

    private String startedUrl() {
        Application app = (Application) presenter.getContext().getApplicationContext();
        // The started activity is recorded on the application's shadow, and its data string is the
        // URL that was opened.
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    @Test
    public void showPairOnceAndPageVisibleOnEachShow() {
        ad.viewVisibility.setPageVisible(true);
        ad.viewVisibility.setPageVisible(false);
        ad.viewVisibility.setPageVisible(true);

        // showStart and showEnd occur once. onAdShow follows only the first pageVisiable, and the
        // second visible pass adds pageVisiable alone.
        assertEquals(List.of("showStart", "showEnd", "pageVisiable", "onAdShow", "pageInvisiable", "pageVisiable"),
                events);
        // The show adds exactly one report, "monitor,3", even though the page became visible
        // twice.
        assertEquals(List.of("monitor,3"), ad.mAdTemplate.reports);
    }

    @Test
    public void silentModeReportsNoShow() {
        ad.silentMode = true;
        // In silent mode the visible pass still reaches the card, but there is no onAdShow and no
        // report.
        ad.viewVisibility.setPageVisible(true);

        assertEquals(List.of("showStart", "showEnd", "pageVisiable"), events);
        assertTrue(ad.mAdTemplate.reports.isEmpty());
    }

    @Test
    public void typeZeroCloseShowsRetainTipOnceThenCloses() {
        ad.mAdTemplate.adInfo.retainEnabled = true;
        // With retain enabled, the first type 0 close shows the retain tip, keeps the dialog open
        // and sends no event.
        call(h -> h instanceof CloseHandler, "{\"type\":0,\"closeReason\":2}");
        assertTrue(ad.retainShown);
        assertTrue(ad.dialog.isShowing());
        assertTrue(events.isEmpty());

        // The second type 0 close finds retainShown already set, so it closes the dialog and
        // reports close with false and reason 2.
        call(h -> h instanceof CloseHandler, "{\"type\":0,\"closeReason\":2}");
        assertFalse(ad.dialog.isShowing());
        assertEquals(List.of("hideStart", "hideEnd", "onAdClosed"), events);
        assertEquals(List.of("close,false,2"), ad.mAdTemplate.reports);
    }

    @Test
    public void typeThreeCloseClosesAtOnce() {
        ad.mAdTemplate.adInfo.retainEnabled = true;
        // Type 3 skips the retain tip even when retain is enabled, and reports close with true and
        // reason 7.
        call(h -> h instanceof CloseHandler, "{\"type\":3,\"closeReason\":7}");

        assertFalse(ad.retainShown);
        assertFalse(ad.dialog.isShowing());
        assertEquals(List.of("hideStart", "hideEnd", "onAdClosed"), events);
        assertEquals(List.of("close,true,7"), ad.mAdTemplate.reports);
    }

    @Test
    public void relaysClicksAndVideoStartEnd() {
        call(h -> h instanceof ApkDownloadHandler, "{}");
        // The video status handler is picked out as the first anonymous-class handler that is not
        // a NetworkBaseHandler.
        Predicate<JsHandler> video = h -> h.getClass().isAnonymousClass() && !(h instanceof NetworkBaseHandler);
        call(video, "{\"status\":\"start\"}");
        call(video, "{\"status\":\"end\"}");

        assertEquals(List.of("onAdClicked", "onVideoPlayStart", "onVideoPlayEnd"), events);
        // The download handler's click sets clicked, adds the "click" report and fires
        // onAdClicked.
        assertTrue(ad.clicked);
        assertEquals(List.of("click"), ad.mAdTemplate.reports);
    }

    @Test
    public void shakeActsOnlyWhileCardIsVisible() {
        // The trigger call arms shakeHelper, so onShake can be called on it directly.
        call(h -> h instanceof TriggerHandler, "{}");
        presenter.shakeHelper.shakeListener.onShake(3.0);
        assertEquals(List.of("convert,157"), ad.mAdTemplate.reports);
        // A shake of 3.0 on the visible card adds one convert report and opens the landing URL.
        assertEquals("https://example.com/landing", startedUrl());

        card.setVisibility(View.GONE);
        // With the card GONE, the shake adds nothing.
        presenter.shakeHelper.shakeListener.onShake(3.0);
        assertEquals(List.of("convert,157"), ad.mAdTemplate.reports);
    }

    @Test
    public void launchPageOpensLandingAndClosesAd() {
        call(h -> h instanceof LaunchPageHandler, "{}");

        assertEquals("https://example.com/landing", startedUrl());
        assertFalse(ad.dialog.isShowing());
        // Launch page closes the dialog with only onAdClosed, without the hideStart and hideEnd
        // that the close handler sends. It reports reason -1.
        assertEquals(List.of("onAdClosed"), events);
        assertEquals(List.of("close,true,-1"), ad.mAdTemplate.reports);
    }
}
