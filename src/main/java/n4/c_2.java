package n4;

import java.lang.ref.ReferenceQueue;

/**
 * Shape that app.task.TaskRunnable kind 11 reads: Glide's active-resource cache, whose cleaner
 * thread takes each cleared reference from its queue and drops it.
 */
public abstract class c_2 {
    public final ReferenceQueue d = new ReferenceQueue();

    public abstract void b(b_2 reference);
}
