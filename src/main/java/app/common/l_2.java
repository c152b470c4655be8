package app.common;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

/**
 * Shape that app.task.TaskRunnable kind 10 reads: Glide's request manager, which adds itself to
 * its lifecycle (kept private by Glide) from the main thread.
 */
public abstract class l_2 implements LifecycleListener {
    public Lifecycle f;
}
