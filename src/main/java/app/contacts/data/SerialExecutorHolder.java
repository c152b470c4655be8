/*
 * Lazily creates one process-wide holder around a single-thread executor, so every task submitted
 * through it runs one at a time, in submission order.
 */
package app.contacts.data;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SerialExecutorHolder {

    public static volatile SerialExecutorHolder instance = null;

    public final Executor executor;

    public static final Object lock = new Object();

    public SerialExecutorHolder(ExecutorService executorService) {
        this.executor = executorService;
    }

    public static SerialExecutorHolder getInstance() {
        SerialExecutorHolder localRef = instance;
        if (localRef == null) {
            // Double-checked locking: the volatile field lets the unlocked read see only a fully
            // built holder. The second check under lock stops two threads from each creating an
            // executor.
            synchronized (lock) {
                localRef = instance;
                if (localRef == null) {
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    instance = localRef = new SerialExecutorHolder(executorService);
                }
            }
        }
        return localRef;
    }
}
