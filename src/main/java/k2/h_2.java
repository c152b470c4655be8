package k2;

import java.util.Set;

/**
 * Shape that app.task.TaskRunnable kind 6 reads: Room's per-observer wrapper, told which table ids
 * were invalidated.
 */
public abstract class h_2 {
    public abstract void a(Set set);
}
