package app.util2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Shape this code reads: a serial executor; once a task finishes, onTaskFinished (called under
 * lock) hands the next queued task to the executor.
 */
public class SerialExecutorImpl {
    public final Object lock = new Object();
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public Executor executor;

    public void onTaskFinished() {
        Runnable next = tasks.poll();
        if (next != null) {
            executor.execute(next);
        }
    }
}
