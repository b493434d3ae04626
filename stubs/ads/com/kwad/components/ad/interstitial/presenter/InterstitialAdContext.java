// Stand-in for the Kuaishou ad SDK's interstitial ad state (the real SDK is not available here).
package com.kwad.components.ad.interstitial.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.kwad.components.core.page.AdPageLauncher;
import com.kwad.components.core.webview.tk.page.TkPageManager;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.visibility.PageVisibilityTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * State the interstitial dialog shares with its presenters. Reports go to mAdTemplate.reports.
 */
public class InterstitialAdContext {
    public AdTemplate mAdTemplate;
    public boolean silentMode;
    public KsInterstitialAd.AdInteractionListener adInteractionListener;
    public TouchView touchView;
    public Dialog dialog;
    public PageVisibilityTracker viewVisibility = new PageVisibilityTracker();
    public boolean clicked;
    public boolean retainShown;
    public DataFlowHelper dataFlowHelper = new DataFlowHelper();
    public String jsConfig;
    public Object mApkDownloadHelper;
    public final List<PlayEndListener> playEndListeners = new ArrayList<>();
    public TkPageManager tkPageManager;

    /** Opens the ad's landing page and reports the conversion. */
    public void performAction(ActionParams params) {
        mAdTemplate.reports.add("convert," + params.actionId);
        AdPageLauncher.launch(params.context, mAdTemplate);
    }

    public void onCloseAction(Context context, AdTemplate adTemplate) {
        adTemplate.reports.add("closeAction");
    }

    public void closeAd(boolean skipped, int closeReason, Object extra) {
        mAdTemplate.reports.add("close," + skipped + "," + closeReason);
    }

    public void onClickHandled() {
        mAdTemplate.reports.add("click");
    }

    public static class ActionParams {
        public final Context context;
        public boolean isShakeTriggered;
        public double shakeValue;
        public int actionType;
        public PointF touchCoords;
        public int actionId;

        public ActionParams(Context context) {
            this.context = context;
        }
    }

    public interface PlayEndListener {
        void onPlayEnd();
    }

    /** The dialog's root view; it remembers where the last touch went down. */
    public static class TouchView extends FrameLayout {
        private final PointF touchCoords = new PointF();

        public TouchView(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchCoords.set(event.getX(), event.getY());
            }
            return super.dispatchTouchEvent(event);
        }

        public PointF getTouchCoords() {
            return touchCoords;
        }
    }

    /** Whether videos may start on mobile data (an SDK setting). */
    public static class DataFlowHelper {
        public boolean autoStart;

        public boolean isDataFlowAutoStart() {
            return autoStart;
        }
    }
}
