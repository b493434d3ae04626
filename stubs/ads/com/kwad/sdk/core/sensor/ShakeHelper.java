// Stand-in for the Kuaishou ad SDK's interstitial shake sensor (the real SDK is not available here).
package com.kwad.sdk.core.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.kwad.components.ad.interstitial.card.ShakeListener;

/** Calls shakeListener once when the acceleration beyond gravity reaches threshold; resetShake re-arms. */
public class ShakeHelper implements SensorEventListener {
    public ShakeListener shakeListener;
    public float threshold;
    private boolean shaken;

    public ShakeHelper(float threshold) {
        this.threshold = threshold;
    }

    public void startListening(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    public void stopListening(Context context) {
        ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    public void resetShake() {
        shaken = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        double value = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) - SensorManager.GRAVITY_EARTH;
        if (!shaken && value >= threshold && shakeListener != null) {
            shaken = true;
            shakeListener.onShake(value);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
