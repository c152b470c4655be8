/*
 * Reacts to call state changes sent to the listener that CallMonitor registers. When the phone
 * rings, enable_bolo is on and the audio mode is not already in-call, it posts a TaskRunnable for
 * the monitor and number 500 ms later. If default_dailer_failed is also set and the number is
 * blocked, it starts the call screen. Any other state cancels and clears the monitor's pending
 * controller, and off-hook also runs the monitor's queued audio tasks.
 */
package callservice;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.audio.AudioSettings;

import app.store.BlockManager;

import app.util3.TaskRunnable;

import app.announce.CallListController;

import prefs.PrefsManager;

public final class CallStateListener extends PhoneStateListener {
    public CallStateListener() {
    }

    @Override
    public void onCallStateChanged(int state, String number) {
        super.onCallStateChanged(state, number);
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            CallMonitor monitor = CallMonitor.instance;
            if (PrefsManager.getInstance().getBoolean("enable_bolo")) {
                Context context = monitor.context;
                // Only act on the incoming call when no other call is already in progress
                boolean inCall = context != null
                        && ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode() == AudioManager.MODE_IN_CALL;
                if (!inCall) {
                    // new Handler() binds to the current thread's Looper, so this callback must
                    // arrive on a thread that has one.
                    new Handler().postDelayed(new TaskRunnable(29, monitor, number), 500L);
                    if (PrefsManager.getInstance().getBoolean("default_dailer_failed")) {
                        Context current = monitor.context;
                        if (current != null && BlockManager.isBlocked(current, number)) {
                            AudioSettings.startCallScreen(monitor.context, null, null);
                        }
                    }
                }
            }
            // Returning here stops the ringing state from cancelling the pending controller below.
            return;
        }
        CallMonitor monitor = CallMonitor.instance;
        CallListController pendingTask = monitor.pendingTask;
        if (pendingTask != null) {
            pendingTask.cancel();
            monitor.pendingTask = null;
        }
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            monitor.runPendingTasks();
        }
    }
}
