package app.delay;

import androidx.work.impl.Scheduler;

/**
 * Shape this code reads: runs delayed work once its delay is over by handing it to executor.
 */
public class WorkerExecutionHelper {
    public static int id;
    public Scheduler executor;
}
