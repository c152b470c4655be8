/*
 * Runnable handed out by OutgoingCallFragment, whose kind picks one deferred call action. Kind 0
 * reapplies the audio settings, kinds 1 and 2 broadcast a speaker change, and kind 4 refreshes the
 * call controls. Any other value posts a CallUiTask to the main thread.
 */
package app.call.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.zentarel.phonecontacts.addressbook.BoloApplication;

import app.audio.AudioSettings;
import app.ui.listeners.CallUiTask;

public final class DelayedAction implements Runnable {
    public final int kind;
    public final OutgoingCallFragment host;

    public DelayedAction(OutgoingCallFragment host2, int kind2) {
        this.kind = kind2;
        this.host = host2;
    }

    @Override // java.lang.Runnable
    public void run() {
        int i = this.kind;
        if (i == 0) {
            try {
                // Any exception is swallowed, so a failed audio setup leaves the call as it was.
                AudioSettings.apply(BoloApplication.instance);
            } catch (Exception unused) {
            }
        } else if (i != 1) {
            if (i == 2) {
                this.host.context.sendBroadcast(new Intent("bolo.codeplay.action.SPEAKER_CALL_CHANGE"));
            } else if (i != 4) {
                new Handler(Looper.getMainLooper()).post(new CallUiTask(this, 7));
            } else {
                this.host.refreshCallControls();
            }
        } else {
            this.host.context.sendBroadcast(new Intent("bolo.codeplay.action.SPEAKER_CALL_CHANGE"));
        }
    }
}
