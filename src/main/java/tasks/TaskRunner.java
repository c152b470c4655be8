package tasks;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import app.call.MultiRunnable;

/**
 * Runs queued tasks on a pool with at most parallelism workers at once. Each worker is a
 * MultiRunnable (kind 7) that drains the queue and, after 16 tasks on a saturated pool, hands its
 * turn back to the pool.
 */
public final class TaskRunner implements Executor {
    public static final AtomicIntegerFieldUpdater<TaskRunner> runningUpdater =
            AtomicIntegerFieldUpdater.newUpdater(TaskRunner.class, "running");

    public volatile int running;
    public final int parallelism;
    public final Pool pool;
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public TaskRunner(Executor executor, int parallelism) {
        this.pool = new Pool(executor);
        this.parallelism = parallelism;
    }

    @Override
    public void execute(Runnable task) {
        queue.add(task);
        while (true) {
            int current = runningUpdater.get(this);
            if (current >= parallelism) {
                return;
            }
            if (runningUpdater.compareAndSet(this, current, current + 1)) {
                break;
            }
        }
        Runnable first = queue.poll();
        if (first == null) {
            runningUpdater.decrementAndGet(this);
            return;
        }
        pool.executor.execute(new MultiRunnable(7, this, first));
    }

    /** The next queued task, or null, in which case this worker ends and its slot is freed. */
    public Runnable pollTask() {
        while (true) {
            Runnable task = queue.poll();
            if (task != null) {
                return task;
            }
            runningUpdater.decrementAndGet(this);
            // A task queued meanwhile may have found every slot taken: take a slot back for it.
            if (queue.isEmpty()) {
                return null;
            }
            int current = runningUpdater.get(this);
            if (current >= parallelism || !runningUpdater.compareAndSet(this, current, current + 1)) {
                return null;
            }
        }
    }

    /** The pool the workers run on. */
    public static final class Pool {
        public final Executor executor;

        public Pool(Executor executor) {
            this.executor = executor;
        }

        /** True when a thread pool has no idle thread left. */
        public boolean isSaturated() {
            if (executor instanceof ThreadPoolExecutor) {
                ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
                return pool.getActiveCount() >= pool.getMaximumPoolSize();
            }
            return false;
        }

        /** Queues the worker again so other work on the pool gets a turn. */
        public void reschedule(TaskRunner runner, Runnable worker) {
            executor.execute(worker);
        }
    }
}
