package com.zentarel.phonecontacts.addressbook.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import listener.CallStateListener;

/**
 * Each broadcast registers a new CallStateListener for call-state changes. This class is also an
 * accelerometer listener that stops listening after one hard shake.
 */
public class CallReceiver extends BroadcastReceiver implements SensorEventListener {
    public SensorManager sensorManager = null;
    public static final int UNSET_STATE = 0;
    @Override
    public void onReceive(Context context, Intent intent) {
        final TelephonyManager mTelManger = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Set on every broadcast; onSensorChanged unregisters through this field, so it must be
        // set here first.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        try {
            mTelManger.listen(new CallStateListener(this, context), PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }


    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            double msq = Math.pow(event.values[0], 2) + //X
                    Math.pow(event.values[1], 2) + //Y
                    Math.pow(event.values[2], 2); //Z
            double meters = Math.sqrt(msq);
            float shake_threshold = 10.2f;
            // The magnitude includes gravity, so GRAVITY_EARTH (about 9.81) is taken off first. A
            // magnitude of 20.1 leaves about 10.29, which is over 10.2. Unregistering without a
            // sensor removes this listener from every sensor, so a shake acts only once.
            if ((meters - SensorManager.GRAVITY_EARTH) > shake_threshold) {
                sensorManager.unregisterListener(this);

            }
        }
    }



    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
