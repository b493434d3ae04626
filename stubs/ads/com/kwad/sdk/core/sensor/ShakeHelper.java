// Stand-in for the Kuaishou ad SDK's interstitial shake sensor (the real SDK is not available here).
package com.kwad.sdk.core.sensor;

import android.content.Context;

import com.kwad.components.ad.interstitial.card.ShakeListener;

/**
 * Calls shakeListener once when the acceleration beyond gravity reaches threshold; resetShake re-arms.
 * A ShakeDetector does the sensing; startListening hands it the current threshold and listener.
 */
public class ShakeHelper {
    public ShakeListener shakeListener;
    public float threshold;
    private final ShakeDetector detector;

    public ShakeHelper(float threshold) {
        this.threshold = threshold;
        detector = new ShakeDetector(threshold);
    }

    public void startListening(Context context) {
        detector.sensitivity = threshold;
        final ShakeListener listener = shakeListener;
        detector.shakeListener = listener == null ? null : new com.kwad.sdk.core.sensor.ShakeListener() {
            @Override
            public void onShake(double value) {
                listener.onShake(value);
            }

            @Override
            public void onReset() {
            }
        };
        detector.register(context);
    }

    public void stopListening(Context context) {
        detector.unregister(context);
    }

    public void resetShake() {
        detector.reset();
    }
}
