package listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zentarel.phonecontacts.addressbook.service.CallReceiver;

/**
 * Call-state listener that CallReceiver registers: while the phone rings, the receiver listens to
 * the accelerometer (it stops at the first hard shake); any other state stops that listening.
 */
public final class CallStateListener extends PhoneStateListener {
    public final CallReceiver receiver;
    public final Context context;

    public CallStateListener(CallReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        SensorManager sensorManager = receiver.sensorManager;
        if (sensorManager == null) {
            return;
        }
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (accelerometer != null) {
                sensorManager.registerListener(receiver, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            sensorManager.unregisterListener(receiver);
        }
    }
}
