/*
 * Handles clicks in a bottom sheet dialog. Every click dismisses the dialog. When kind is anything
 * but 0, it also queues a TaskRunnable with code 21 on the shared serial executor and passes this
 * listener along, so that task can read its fields.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.contacts.data.SerialExecutorHolder;
import app.task.TaskRunnable;

public final class BottomSheetClickListener implements View.OnClickListener {


    public final int kind;
    public final BottomSheetDialog dialog;

    public final CallDetailClickListener owner;

    public BottomSheetClickListener(CallDetailClickListener owner, BottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: dialog.dismiss();
            return;
            default: dialog.dismiss();
                SerialExecutorHolder.getInstance()
                        .executor
                        .execute(new TaskRunnable(this, 21));
        }
    }
}
