package app.workexec;

import androidx.work.Configuration;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Shape this code reads: the work manager's task executor, with its configuration.
 */
public abstract class WorkTaskExecutor implements TaskExecutor {
    public Configuration config;
}
