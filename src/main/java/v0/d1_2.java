package v0;

import java.util.WeakHashMap;

/**
 * Shape that app.task.TaskRunnable kind 1 reads: the core library's private map of view property
 * animators, kept per view.
 */
public abstract class d1_2 {
    public static WeakHashMap a;
}
