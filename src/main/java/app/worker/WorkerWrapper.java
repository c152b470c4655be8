package app.worker;

import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Shape this code reads: the work manager's runner of one worker: its spec, the worker, the future
 * of the worker's result, and the result once known.
 */
public class WorkerWrapper {
    public static int tag;
    public WorkSpec workSpec;
    public ListenableWorker worker;
    public final SettableFuture<ListenableWorker.Result> result = SettableFuture.create();
    public ListenableWorker.Result workResult;

    /** Called once the worker's result is in; this shape keeps the result as it is. */
    public void cleanup() {
    }
}
