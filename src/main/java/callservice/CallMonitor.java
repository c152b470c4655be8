/*
 * Holds process-wide call state in one shared instance: the telephony listener registration, the
 * context it uses, a pending CallListController and a list of named audio tasks. startListening
 * registers a CallStateListener. That listener cancels pendingTask on every non-ringing state and
 * calls runPendingTasks when the phone goes off-hook. runPendingTasks takes the speaker and unmute
 * task names off the list and starts a CallAudioTask thread for each. A name only takes effect if
 * queueTask adds it before that off-hook change.
 */
package callservice;

import android.app.Notification;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.service.CallService;

import app.announce.CallListController;

import java.util.ArrayList;

public final class CallMonitor {
    public static final CallMonitor instance = new CallMonitor();
    /**
     * Names are matched by exact string and may be added more than once. One runPendingTasks call
     * removes only one copy of each name.
     */
    public final ArrayList<String> pendingTasks = new ArrayList<>();
    public Notification.Action[] actions;
    public CallListController pendingTask;
    public Context context;
    public CallStateListener listener;

    public TelephonyManager telephonyManager;

    /**
     * Keeps the first context given and falls back to the application. Any failure is logged and
     * leaves listening off until a later call succeeds.
     */
    public final void startListening(Context context) {
        try {
            if (this.context == null) {
                this.context = context;
            }
            if (this.context == null) {
                this.context = BoloApplication.instance;
            }
            // telephonyManager acts as the registered flag, so a repeat call does not register a
            // second listener.
            if (this.telephonyManager == null) {
                this.listener = new CallStateListener();
                TelephonyManager manager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
                manager.listen(this.listener, android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
                this.telephonyManager = manager;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void queueTask(String name) {
        this.pendingTasks.add(name);
    }

    public final void runPendingTasks() {
        CallService service;
        service = CallService.instance;
        ArrayList<String> tasks = this.pendingTasks;
        // The speaker task runs only when CallService has no instance or no active call. Otherwise
        // its name stays queued for a later off-hook. The unmute check below has no such
        // condition.
        if ((service == null || !service.hasActiveCall) && tasks.contains("PUT_CALL_ON_SPEAKER_TASK")) {
            tasks.remove("PUT_CALL_ON_SPEAKER_TASK");
            try {
                new CallAudioTask(0).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tasks.contains("PUT_CALL_ON_UMUTE_TASK")) {
            tasks.remove("PUT_CALL_ON_UMUTE_TASK");
            try {
                new CallAudioTask(1).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
