package app.util;

import android.app.Activity;

import com.zentarel.phonecontacts.addressbook.contactadd.AddContactActivity;

import app.contactadd.listeners.ClickListener;

/**
 * Runs on the UI thread after a contact update (kind 14): the edit screen finishes with RESULT_OK,
 * so the screen that opened it with request 1003 reloads the contact.
 */
public final class RefreshTask implements Runnable {
    public final ClickListener listener;
    public final int kind;

    public RefreshTask(ClickListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AddContactActivity activity = listener.activity;
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
