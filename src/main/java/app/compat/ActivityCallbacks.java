package app.compat;

import android.app.Application;

/**
 * Shape this code reads: the lifecycle callbacks that watch an activity being recreated; delegate
 * is the activity they watch.
 */
public abstract class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object delegate;
}
