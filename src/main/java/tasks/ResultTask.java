package tasks;

import android.app.Activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.contactadd.AddContactActivity;

import app.contactadd.listeners.ClickListener;

/**
 * Result of a contact save, run on the UI thread. Kind 3 ends the create screen: with a new raw
 * contact id the contact lists are told to reload ("isEdited") and the screen finishes with
 * RESULT_OK; -1 means the insert failed and only a toast is shown.
 */
public final class ResultTask implements Runnable {
    public final int result;
    public final int kind;
    public final ClickListener listener;

    public ResultTask(int result, int kind, ClickListener listener) {
        this.result = result;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        AddContactActivity activity = listener.activity;
        if (result == -1) {
            Toast.makeText(activity, activity.getString(R.string.unknown_error_occurred), Toast.LENGTH_SHORT).show();
            return;
        }
        LocalBroadcastManager.getInstance(BoloApplication.instance).sendBroadcast(new Intent("isEdited"));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
