/*
 * Turns accelerometer readings into shake callbacks. startListening stores the listener and
 * registers for events at the normal rate, each event whose x, y or z magnitude exceeds 24 calls
 * onShake, and stopListening unregisters.
 */
package com.norriria.usrcck.units;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private static final String TAG = "ShakeDetector";

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private float shakeThreshold = 2000;// 摇一摇阈值
    private float last_x, last_y, last_z;
    private long lastUpdateTime = 0;
    Context context;
    public interface OnShakeListener {
        void onShake();
    }

    private OnShakeListener listener;

    public ShakeDetector(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        this.context = context;
    }

    public void startListening(OnShakeListener listener) {
        this.listener = listener;
        // Until stopListening runs, the sensor manager keeps calling this object; on a device with
        // no accelerometer the sensor is null and no events arrive.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stopListening() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        // lastUpdateTime changes only when a shake fires, so this gate ignores events for 100 ms
        // after each shake rather than thinning all events: after a shake at t=0, an event at 60
        // ms is skipped and one at 120 ms is checked.
        if ((currentTime - lastUpdateTime) > 100) {
            // Readings are in m/s² and include gravity, so a phone at rest shows about 9.8 on one
            // axis, well under the limit.
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            // 任一轴向的数值绝对值大于24时视为摇一摇
            if (Math.abs(x) > 24 || Math.abs(y) > 24 || Math.abs(z) > 24) {
                lastUpdateTime = currentTime;

                if (listener != null) {
                    listener.onShake();
                }
            }

            last_x = x;
            last_y = y;
            last_z = z;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
