package app.util2;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

/**
 * Shape this code reads: moves an important worker to the foreground before it runs. future
 * completes once that is done.
 */
public class WorkForegroundRunner {
    public static int tag;
    public final SettableFuture<Void> future = SettableFuture.create();
    public Context context;
    public WorkSpec workSpec;
    public ListenableWorker worker;
    public TaskExecutor taskExecutor;
}
