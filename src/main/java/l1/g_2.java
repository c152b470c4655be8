package l1;

import androidx.customview.widget.ViewDragHelper;

/**
 * Shape that app.task.TaskRunnable kind 3 reads: DrawerLayout's private drag callback (its
 * gravity, drag helper and layout), whose peek runnable is that case.
 */
public abstract class g_2 {
    public int a;
    public ViewDragHelper b;
    public h_2 d;
}
