/*
 * Runnable with two behaviours chosen by kind: 0 asks the ParentCallAcitvity's controller to
 * refresh, skipping it when the controller is null, and any other kind builds a PendingIntent
 * through CallFlags.createPendingIntent(true, false) and sends it.
 */
package app.ui.listeners;

import android.app.PendingIntent;

import com.zentarel.phonecontacts.addressbook.activity.ParentCallAcitvity;

import app.common.CallFlags;

public final class ParentCallRunnable implements Runnable {
    public final int kind;
    public final ParentCallAcitvity activity;

    public ParentCallRunnable(ParentCallAcitvity parentCallAcitvity, int kind) {
        this.kind = kind;
        this.activity = parentCallAcitvity;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            try {
                PendingIntent pendingIntent = CallFlags.createPendingIntent(true, false);
                pendingIntent.send();
                return;
            }
            catch (PendingIntent.CanceledException canceledException) {
                canceledException.printStackTrace();
                return;
            }
        }
        ParentCallAcitvity parentCallAcitvity = this.activity;
        if (parentCallAcitvity.controller != null) {
            parentCallAcitvity.controller.refresh();
        }
    }
}
