/*
 * Creates each pool thread by wrapping the task in a TaskRunnable that carries this factory,
 * passing it to the PriorityThreadFactory, and naming the result from the pool name and a running
 * count.
 */
package executor;

import app.util3.TaskRunnable;

import threading.PriorityThreadFactory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final String name;
    public final ExecutorDefaults defaults;
    public final boolean daemon;

    /**
     * Starts at 0, so threads are named glide-<name>-thread-0, then -1, and so on. getAndIncrement
     * keeps the numbers unique across concurrent calls.
     */
    public final AtomicInteger threadNumber = new AtomicInteger();

    public NamedThreadFactory(PriorityThreadFactory threadFactory, String name, boolean daemon) {
        this.delegate = threadFactory;
        this.name = name;
        this.defaults = ExecutorDefaults.defaultValue;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        TaskRunnable wrapped = new TaskRunnable(17, this, runnable);
        Thread result = delegate.newThread(wrapped);
        result.setName("glide-" + name + "-thread-" + threadNumber.getAndIncrement());
        return result;
    }
}
