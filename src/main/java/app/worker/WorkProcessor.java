package app.worker;

import java.util.HashMap;
import java.util.Map;

/**
 * Shape this code reads: the work processor; its runners by work spec id, read under lock.
 */
public class WorkProcessor {
    public final Object lock = new Object();
    public final Map<String, WorkerWrapper> wrappers = new HashMap<>();

    public WorkerWrapper getWrapper(String workSpecId) {
        return wrappers.get(workSpecId);
    }
}
