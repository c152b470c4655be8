package app.execution;

import java.util.concurrent.TimeUnit;

import app.handle.TaskHandle;

/**
 * Shape this code reads: runs tasks one after another for a scheduler until disposed.
 */
public abstract class TaskWorker implements TaskHandle {
    public abstract TaskHandle schedule(Runnable run, TimeUnit unit);
}
