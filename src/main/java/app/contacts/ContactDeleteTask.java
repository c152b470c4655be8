package app.contacts;

import android.os.Handler;
import android.os.Looper;

import app.task.TaskRunnable;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Deletes one selected contact of the main screen's contacts tab. DeleteDialogClickListener builds
 * one per selected position and starts each on its own thread; the task hands itself to the main
 * thread as TaskRunnable kind 27, which deletes the contact at position and, for the last
 * position, leaves selection mode. The threads may run in any order, so each task posts only after
 * the tasks before it: the deletes reach the main thread in selection order and the last one, which
 * clears the selection, comes last.
 */
public final class ContactDeleteTask implements Runnable {
    public final int position;
    /** The caller's selector; 2, the only one the app builds, deletes the contact at position. */
    public final int kind;
    /** The DeleteDialogClickListener whose confirm button started the delete. */
    public final Object listener;

    /** For each confirm listener, how many of its tasks have posted so far. */
    private static final Map<Object, Integer> POSTED = new WeakHashMap<>();

    public ContactDeleteTask(int position, int kind, Object listener) {
        this.position = position;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        synchronized (POSTED) {
            while (POSTED.getOrDefault(listener, 0) < position) {
                try {
                    POSTED.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
            POSTED.put(listener, position + 1);
            POSTED.notifyAll();
            new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 27));
        }
    }
}
