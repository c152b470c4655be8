/*
 * Buttons of the delete confirmation sheet opened from the main screen. Codes 0 and 2 just close
 * it, code 1 deletes the selected contacts, and any other code runs a task on a one-off background
 * thread. Work is started off the UI thread, and the sheet is dismissed without waiting for it.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.contacts.ContactDeleteTask;
import app.util.TaskRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DeleteDialogClickListener implements View.OnClickListener {

    public final int action;
    public final MainActivityClickListener parentListener;
    public final BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AppCompatDialog sheet = dialog;

        switch (action) {
            case 0:
                sheet.dismiss();
                break;
            case 1:

                // One thread starts per selected index. Each ContactDeleteTask gets the index,
                // code 2 and this listener, through which it can reach parentListener.activity.
                // Three selected contacts start three threads, for indexes 0, 1 and 2.
                for (int i = 0; i < parentListener.activity.contactSelectedItems.size(); ++i) {
                    ContactDeleteTask runnable = new ContactDeleteTask(i, 2, this);
                    Thread thread = new Thread(runnable);
                    thread.start();
                }

                MainActivity activity = parentListener.activity;
                // The toast appears right away, before the threads have finished.
                Toast.makeText(activity, "Contact deleted.", Toast.LENGTH_SHORT).show();
                sheet.dismiss();
                break;
            case 2:
                sheet.dismiss();
                break;
            default:
                // Calling shutdown after execute lets the queued task run to completion while
                // refusing new work, so the executor's thread ends once the task is done. The
                // Handler bound to the main looper gives the task a way to post back to the UI
                // thread.
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                TaskRunnable task = new TaskRunnable(14, this, handler);
                newSingleThreadExecutor.execute(task);
                newSingleThreadExecutor.shutdown();
                sheet.dismiss();
                break;
        }

    }

    public DeleteDialogClickListener(
            MainActivityClickListener parentListener,
            BottomSheetDialog dialog,
            int action) {

        this.action = action;
        this.parentListener = parentListener;
        this.dialog = dialog;
    }
}
