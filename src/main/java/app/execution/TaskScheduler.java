package app.execution;

import java.util.concurrent.TimeUnit;

import app.call.MultiRunnable;
import app.handle.TaskHandle;

/**
 * Shape this code reads: a scheduler that runs tasks directly or through its workers.
 */
public abstract class TaskScheduler {
    public abstract TaskWorker createWorker();

    public abstract TaskHandle schedule(MultiRunnable run, TimeUnit unit);
}
