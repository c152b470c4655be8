package app.coroutine;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlinx.coroutines.Job;

/**
 * Shape this code reads: a job whose state field JobNode reads and swaps: one JobNode, a list of
 * handlers (Incomplete), or a final state.
 */
public abstract class JobSupport implements Job {
    public volatile Object state;

    public static final AtomicReferenceFieldUpdater<JobSupport, Object> stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "state");
}
