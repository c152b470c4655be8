/*
 * Handles a click on a list row by starting a background action for that row's phone number. At
 * click time it reads the adapter's shared callback and item list. It then hands a
 * BackgroundTaskRunnable, carrying the action type, the number and a Handler on the main looper,
 * to a new single-thread executor.
 */
package contacts.list;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.contacts.data.SpeedDialModel;
import app.ui.listeners.BackgroundTaskRunnable;
import app.ui.listeners.SpeedDialHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final SpeedDialAdapter owner;
    public final int callLogIndex;

    public AsyncActionClickListener(SpeedDialAdapter speedDialAdapter, int callLogIndex, int actionType) {
        this.callLogIndex = callLogIndex;
        this.actionType = actionType;
        this.owner = speedDialAdapter;
    }

    @Override
    public final void onClick(View v) {
        SpeedDialHolder callback = this.owner.callback;
        // The number is read at click time, so callLogIndex must still be a valid index into items.
        String str = ((SpeedDialModel) this.owner.items.get(this.callLogIndex)).getNumber();
        int i = this.actionType;
        // A fresh executor is made per click. Calling shutdown right after execute still lets the
        // queued task run, and then the thread ends.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        newSingleThreadExecutor.execute(new BackgroundTaskRunnable(i, 0, callback, str, handler));
        newSingleThreadExecutor.shutdown();
    }
}
