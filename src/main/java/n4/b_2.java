package n4;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Shape that app.task.TaskRunnable kind 11 reads: a weak reference to an active resource, queued
 * when the resource is collected.
 */
public class b_2 extends WeakReference {
    public b_2(Object resource, ReferenceQueue queue) {
        super(resource, queue);
    }
}
