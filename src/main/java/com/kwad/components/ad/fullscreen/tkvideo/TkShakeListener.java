/*
 * Handles shakes for the full-screen video card: when no dialog is showing and the page is
 * visible, it reports a click carrying the shake angle, vibrates, and re-arms the detector half a
 * second later; otherwise it only re-arms the detector.
 */
package com.kwad.components.ad.fullscreen.tkvideo;

import com.kwad.components.core.dialog.kwai.DialogStatus;
import com.kwad.sdk.core.activity.ActivityTracker;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.report.ReportParams;
import com.kwad.sdk.core.sensor.ShakeListener;
import com.kwad.sdk.utils.MainThreadUtils;

public final class TkShakeListener implements ShakeListener {
    public final TkFullScreenVideoPresenter presenter;

    public TkShakeListener(TkFullScreenVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onShake(double angle) {
        ActivityTracker.getInstance();
        ActivityTracker.getCurrentActivity();
        presenter.getActivity();
        // A shake while a dialog is open or the page is hidden is dropped, but the detector is
        // still reset after 500 ms so later shakes can count.
        if (DialogStatus.isDialogShowing() || !presenter.pageVisible) {
            // Re-arm the detector after a short delay without reporting
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    presenter.shakeDetector.reset();
                }
            }, 500);
            return;
        }

        // With no reward context the click report is skipped, but the reset and vibration below
        // still happen.
        if (presenter.rewardContext != null) {
            ReportParams data = new ReportParams();
            data.setShakeValue(angle);
            presenter.rewardContext.reportAdClick(presenter.getContext(), 157, 1, 0L, data);
        }
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Logger.d("TKFullScreenVideoPresenter", "onShakeEvent openGate2");
                presenter.shakeDetector.reset();
            }
        }, 500);

        // Uses the vibrator fetched when the detector was created.
        MainThreadUtils.vibrate(presenter.getContext(), presenter.vibrator);
    }

    @Override
    public final void onReset() {

    }
}
