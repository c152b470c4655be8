package app.device;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

/**
 * Tells whether the SIM can place a call; when it cannot, says why in a toast.
 */
public final class SimStateChecker {

    private SimStateChecker() {
    }

    public static boolean isReady(int simState, Context context) {
        if (simState == TelephonyManager.SIM_STATE_READY) {
            return true;
        }
        String message = simState == TelephonyManager.SIM_STATE_ABSENT ? "No SIM card" : "SIM card not ready";
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return false;
    }
}
