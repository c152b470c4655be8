package b1;

import android.view.View;
import android.widget.ListView;

/**
 * Shape that app.task.TaskRunnable kind 1 reads: the private state of the core library's
 * ListViewAutoScrollHelper (running, first-frame and cancel flags, its scroller, target view and
 * list).
 */
public abstract class i_2 {
    public boolean v;
    public boolean t;
    public boolean u;
    public a_2 c;
    public View f;
    public ListView x;

    /** True while the helper should keep scrolling. */
    public abstract boolean f();
}
