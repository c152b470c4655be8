/*
 * Collects a thread name, pool sizes and a daemon flag, then builds a ThreadPoolExecutor wrapped
 * in DelegatingExecutorService. The fields must be set before build, which checks only that the
 * name is not null or empty.
 */
package executor;

import android.text.TextUtils;

import threading.PriorityThreadFactory;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorBuilder {
    public final boolean daemon;
    public String threadName;
    public int corePoolSize;
    public int maxPoolSize;
    public final PriorityThreadFactory threadFactory = new PriorityThreadFactory();

    public ExecutorBuilder(boolean daemon) {
        this.daemon = daemon;
    }

    public DelegatingExecutorService build() {
        if (TextUtils.isEmpty(threadName)) {
            throw new IllegalArgumentException("Name must be non-null and non-empty, but given: " + threadName);
        }
        // The queue is unbounded, so the pool adds threads only up to corePoolSize; a pool with
        // zero core threads still starts one. If maxPoolSize is left at 0, or set below
        // corePoolSize, the constructor throws IllegalArgumentException.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 0L,
                TimeUnit.MILLISECONDS, new PriorityBlockingQueue<>(), new NamedThreadFactory(threadFactory, threadName, daemon));
        return new DelegatingExecutorService(executor);
    }
}
