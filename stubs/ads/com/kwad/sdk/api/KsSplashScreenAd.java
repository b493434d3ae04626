// Stand-in for a Kuaishou splash ad (the real SDK is not available here): its view reports the
// start once on screen, a click, a skip from its own skip label, and its end after 5 seconds.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdShowError(int code, String msg);

        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable end = listener::onAdShowEnd;
        FrameLayout view = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                listener.onAdShowStart();
                handler.postDelayed(end, 5000);
            }
        };
        view.setOnClickListener(v -> listener.onAdClicked());
        TextView skip = new TextView(context);
        skip.setText("skip");
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(end);
            listener.onSkippedAd();
        });
        view.addView(skip);
        return view;
    }
}
