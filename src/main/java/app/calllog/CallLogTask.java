package app.calllog;

import app.task.TaskRunnable;

/**
 * Clears the whole call history off the main thread: every system call-log row, then the local
 * CallLogDbModel table (TaskRunnable kind 13). The history list empties through its Room query.
 */
public final class CallLogTask implements Runnable {
    /** The Context whose content resolver and database are used. */
    public final Object context;

    public CallLogTask(Object context) {
        this.context = context;
    }

    @Override
    public final void run() {
        new TaskRunnable(this, 13).run();
    }
}
