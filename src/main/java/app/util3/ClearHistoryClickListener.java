package app.util3;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;

import app.calllog.CallLogTask;
import app.contacts.data.SerialExecutorHolder;

/**
 * Confirm button of the "Clear call history" sheet (history overflow menu): closes the sheet and
 * queues the clearing of every call on the shared serial executor.
 */
public final class ClearHistoryClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final BottomSheetDialog dialog;

    public ClearHistoryClickListener(MainActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        SerialExecutorHolder.getInstance().executor.execute(new CallLogTask(activity.getApplicationContext()));
    }
}
