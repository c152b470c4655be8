package app.contacts;

import android.os.Handler;
import android.os.Looper;

import app.task.TaskRunnable;

/**
 * Deletes one selected contact of the main screen's contacts tab. DeleteDialogClickListener builds
 * one per selected position and starts each on its own thread; the task hands itself to the main
 * thread as TaskRunnable kind 27, which deletes the contact at position and, for the last
 * position, leaves selection mode.
 */
public final class ContactDeleteTask implements Runnable {
    public final int position;
    /** The caller's selector; 2, the only one the app builds, deletes the contact at position. */
    public final int kind;
    /** The DeleteDialogClickListener whose confirm button started the delete. */
    public final Object listener;

    public ContactDeleteTask(int position, int kind, Object listener) {
        this.position = position;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 27));
    }
}
