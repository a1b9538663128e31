/*
 * One shared instance registers itself with the system light sensor and passes each reading, with
 * the dark threshold, to a single listener. init must run before registerSensor, or registering
 * does nothing. The listener set last is the one called, and unRegisterSensor stops the readings.
 */
package com.garsalix.common.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the ambient light, so the scanner can offer the torch when it is dark.
 */
public class LightSensorManager implements SensorEventListener {

    /** Light in lux at or below which it counts as dark. */
    public static final float DARK_LUX = 10f;

    /** Called with the light in lux and the dark threshold. */
    public interface OnSensorEventListener {
        /**
         * eventValues is the lux reading and stepValues is always DARK_LUX, so the listener makes
         * the dark comparison itself.
         */
        void onSensorChanged(float eventValues, float stepValues);
    }

    private static final LightSensorManager INSTANCE = new LightSensorManager();

    private SensorManager sensorManager;
    private Sensor lightSensor;
    private OnSensorEventListener listener;

    private LightSensorManager() {
    }

    public static LightSensorManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // On a device without a light sensor, lightSensor stays null and registerSensor quietly
        // does nothing.
        lightSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    public void setOnSensorEventListener(OnSensorEventListener listener) {
        this.listener = listener;
    }

    public void registerSensor() {
        if (sensorManager != null && lightSensor != null) {
            // SENSOR_DELAY_NORMAL asks for readings at a moderate rate, which is enough for a dark
            // or light decision.
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensor() {
        if (sensorManager != null) {
            // This only needs init to have run, and it may be called even if registerSensor never
            // was.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A light event carries the illuminance in lux as its first value, and only that value is
        // forwarded.
        if (listener != null && event.values != null && event.values.length > 0) {
            listener.onSensorChanged(event.values[0], DARK_LUX);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
