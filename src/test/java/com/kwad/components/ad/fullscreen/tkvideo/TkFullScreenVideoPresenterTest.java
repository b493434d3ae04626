/*
 * Tests the full-screen video card presenter under Robolectric. setUp builds a root holding the
 * card container and the cover image, binds the presenter to a reward context, and registers its
 * script handlers into a registry. Calls the presenter makes to the card script and to the host's
 * interaction listener go through dynamic proxies into one shared events list, while reports
 * collect on the ad template. Tests drive the presenter through the playable-manager singleton's
 * listeners, the page status listeners, the registered handlers and the shake listener, then check
 * visibility, events and reports.
 */
package com.kwad.components.ad.fullscreen.tkvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwad.components.ad.reward.AdRewardContext;
import com.kwad.components.ad.reward.PlayableManager;
import com.kwad.components.ad.reward.listener.PlayStateListener;
import com.kwad.components.core.dialog.kwai.DialogStatus;
import com.kwad.components.core.webview.jshandler.CardSizeHandler;
import com.kwad.components.core.webview.jshandler.JsCaller;
import com.kwad.sdk.R;
import com.kwad.sdk.components.JsHandlerRegistry;
import com.kwad.sdk.core.diskcache.core.DiskCache;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.sensor.ShakeDetector;
import com.kwad.sdk.core.webview.BridgeContext;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TkFullScreenVideoPresenterTest {
    /**
     * The cover URL also names the cache file that loadsCoverAfterBind writes: the file name is
     * the hex form of this string's hashCode.
     */
    private static final String COVER = "https://example.com/cover.png";
    /** Events sent to the card script and the host's video callbacks, in order. */
    private final List<String> events = new ArrayList<>();
    /**
     * JUnit creates a new test instance for each test, so these three objects start fresh each
     * time. Static state such as DialogStatus.showing and the PlayableManager singleton does not.
     */
    private final TkFullScreenVideoPresenter presenter = new TkFullScreenVideoPresenter();
    private final AdRewardContext reward = new AdRewardContext();
    private final JsHandlerRegistry registry = new JsHandlerRegistry();

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Each call on the proxy appends one string. A call with no arguments adds the method
        // name. A call with one argument adds that argument, cast to String. Any other call adds
        // the name plus Arrays.toString of the arguments, so onVideoPlayError(5, 42) becomes
        // "onVideoPlayError[5, 42]". The boolean from add is what the proxied call returns.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) ->
                events.add(args == null ? method.getName()
                        : args.length == 1 ? (String) args[0] : method.getName() + Arrays.toString(args)));
    }

    @Before
    public void setUp() {
        // The activity is only a Context for the views; the root is never attached to it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout card = new FrameLayout(activity);
        // The presenter finds the card container and the cover image inside rootView by these two
        // ids.
        card.setId(R.id.ksad_js_full_card);
        ImageView cover = new ImageView(activity);
        cover.setId(R.id.ksad_tk_bg_view);
        root.addView(card);
        root.addView(cover);
        reward.mAdTemplate = new AdTemplate();
        reward.mAdTemplate.adInfo.coverUrl = COVER;
        // Host callbacks such as onVideoPlayError are recorded into the same events list as calls
        // to the card script.
        reward.mAdOpenInteractionListener = recorder(AdRewardContext.AdOpenInteractionListener.class);

        // rootView and rewardContext are assigned before onCreate and onBind run on them.
        presenter.rootView = root;
        presenter.rewardContext = reward;
        presenter.onCreate();
        presenter.onBind();
        presenter.setJsCaller(recorder(JsCaller.class));
        // Tests pick handlers by position. Index 0 is the one that creates the shake detector and
        // index 1 takes video status, following the order in which registerJsHandlers adds them.
        presenter.registerJsHandlers(registry, new BridgeContext());
    }

    @After
    public void tearDown() {
        presenter.onUnbind();
        // DialogStatus.showing is static, so a test that sets it must not leave it set for the
        // next test.
        DialogStatus.showing = false;
    }

    @Test
    public void hidesCardWhilePlayableShows() {
        // The presenter's listener is among those held by the PlayableManager singleton. Calling
        // every listener reaches it without a real playable.
        for (PlayStateListener listener : PlayableManager.Holder.INSTANCE.listeners) {
            listener.onPlayableShown();
        }
        assertEquals(View.INVISIBLE, presenter.cardContainer.getVisibility());
        for (PlayStateListener listener : PlayableManager.Holder.INSTANCE.listeners) {
            listener.onPlayableHidden();
        }
        assertEquals(View.VISIBLE, presenter.cardContainer.getVisibility());
    }

    @Test
    public void relaysPageVisibility() {
        reward.pageStatusListeners.forEach(AdRewardContext.PageStatusListener::onPageVisible);
        reward.pageStatusListeners.forEach(AdRewardContext.PageStatusListener::onPageInvisible);

        // Both visibility changes reach the card script as single-argument calls, so the events
        // are the exact strings passed, spelled as shown.
        assertEquals(List.of("pageVisiable", "pageInvisiable"), events);
    }

    @Test
    public void armsShakeOnceOnCardRequest() {
        assertNull(presenter.shakeDetector);
        // The first call with an empty JSON object creates the detector.
        registry.handlers.get(0).handleJsCall("{}", null);
        ShakeDetector detector = presenter.shakeDetector;
        assertNotNull(detector);
        registry.handlers.get(0).handleJsCall("{}", null);

        // A second call keeps the existing detector instead of replacing it.
        assertSame(detector, presenter.shakeDetector);
    }

    @Test
    public void unbindStopsTheShakeSensor() {
        registry.handlers.get(0).handleJsCall("{}", null);
        ShakeDetector detector = presenter.shakeDetector;
        presenter.onUnbind();
        SensorManager sensors = (SensorManager) presenter.getContext().getSystemService(Context.SENSOR_SERVICE);
        // After onUnbind, the shadow sensor manager no longer holds the detector as a listener.
        assertFalse(shadowOf(sensors).hasListener(detector));
    }

    @Test
    public void shakeReportsClickOnlyWhileVisibleAndNoDialog() {
        registry.handlers.get(0).handleJsCall("{}", null);
        reward.pageStatusListeners.forEach(AdRewardContext.PageStatusListener::onPageVisible);
        // The page is visible and no dialog is showing, so this shake adds one click report
        // carrying the shake value 2.5.
        presenter.shakeDetector.shakeListener.onShake(2.5);
        assertEquals(List.of("click,157,2.5"), reward.mAdTemplate.reports);

        // A showing dialog suppresses the next shake, and after it an invisible page suppresses
        // the one after that. The report list therefore still holds the single first entry.
        DialogStatus.showing = true;
        presenter.shakeDetector.shakeListener.onShake(2.5);
        DialogStatus.showing = false;
        reward.pageStatusListeners.forEach(AdRewardContext.PageStatusListener::onPageInvisible);
        presenter.shakeDetector.shakeListener.onShake(2.5);

        assertEquals(List.of("click,157,2.5"), reward.mAdTemplate.reports);
    }

    @Test
    public void reportsVideoFailure() {
        // The error reason arrives as the string "42" and is passed on as the number 42. It
        // reaches the host as onVideoPlayError(5, 42) and the template as "videoError,5,42".
        registry.handlers.get(1).handleJsCall("{\"status\":\"failed\",\"errorCode\":5,\"errorReason\":\"42\"}", null);

        assertEquals(List.of("onVideoPlayError[5, 42]"), events);
        assertEquals(List.of("videoError,5,42"), reward.mAdTemplate.reports);
    }

    @Test
    public void reportsVideoFailureWithATextReasonAsZero() {
        // A reason that does not parse as a number is passed as 0, giving "onVideoPlayError[5,
        // 0]".
        registry.handlers.get(1).handleJsCall("{\"status\":\"failed\",\"errorCode\":5,\"errorReason\":\"timeout\"}", null);

        assertEquals(List.of("onVideoPlayError[5, 0]"), events);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void sizesCardInDp() {
        CardSizeHandler.SizeInfo size = new CardSizeHandler.SizeInfo();
        // At xxhdpi the density is 3, so the 1080 x 1920 pixel screen comes back as 360 x 640. The
        // size is given in dp, not pixels.
        presenter.adjustLayoutParams(size);

        assertEquals(360, size.width);
        assertEquals(640, size.height);
    }

    @Test
    public void loadsCoverAfterBind() throws Exception {
        // Seeding the disk cache under the cover URL's key lets the cover load find a file without
        // any network access.
        File cached = new File(DiskCache.Holder.INSTANCE.directory, Integer.toHexString(COVER.hashCode()));
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[] {1});
        cached.deleteOnExit();
        // Right after bind, no drawable is set yet.
        assertNull(presenter.bgImageView.getDrawable());

        // The cover is set only once the main looper runs queued work, here up to one second of
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotNull(presenter.bgImageView.getDrawable());
    }
}
