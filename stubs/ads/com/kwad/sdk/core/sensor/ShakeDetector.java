// Stand-in for the Kuaishou ad SDK's shake sensor (the real SDK is not available here).
package com.kwad.sdk.core.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Calls shakeListener once when the acceleration beyond gravity reaches sensitivity; reset re-arms. */
public class ShakeDetector implements SensorEventListener {
    public ShakeListener shakeListener;
    public float sensitivity;
    private boolean shaken;

    public ShakeDetector(float sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void register(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        manager.registerListener(this, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregister(Context context) {
        ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
    }

    public void reset() {
        shaken = false;
        if (shakeListener != null) {
            shakeListener.onReset();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        double value = Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) - SensorManager.GRAVITY_EARTH;
        if (!shaken && value >= sensitivity && shakeListener != null) {
            shaken = true;
            shakeListener.onShake(value);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
