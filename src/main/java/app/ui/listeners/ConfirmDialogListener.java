package app.ui.listeners;

import android.view.View;

import com.zentarel.phonecontacts.addressbook.activity.HistoryActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.task.TaskRunnable;
import app.contacts.data.SerialExecutorHolder;

/**
 * Kind 0 only closes the sheet. Any other kind queues TaskRunnable 25 on the shared serial
 * executor before closing, so the job runs after work already queued there.
 */
public final class ConfirmDialogListener implements View.OnClickListener {
    public final int kind;
    public final HistoryActivity activity;
    public final BottomSheetDialog dialog;

    public ConfirmDialogListener(HistoryActivity historyActivity, BottomSheetDialog bottomSheetDialog, int kind) {
        this.kind = kind;
        this.activity = historyActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                return;
            default:
                SerialExecutorHolder.getInstance().executor.execute(new TaskRunnable(this, 25));
                dialog.dismiss();
                return;
        }
    }
}
