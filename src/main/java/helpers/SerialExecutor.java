package helpers;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Shape this code reads: a serial executor's queue. Each task, once run, calls release(), which
 * hands the next queued task to the executor.
 */
public final class SerialExecutor {
    public final Executor executor;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    public synchronized void release() {
        Runnable next = tasks.poll();
        if (next != null) {
            executor.execute(next);
        }
    }
}
