package w2;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Shape that app.task.TaskRunnable kind 7 and app.store.DependencyHelper kind 3 read: a ViewPager,
 * whose scroll-state setter is not public, seen as the view group whose children get the insets.
 */
public abstract class i_2 extends ViewGroup {
    public i_2(Context context) {
        super(context);
    }

    /** Kind 7 sets state 0 (idle) when a scroll ends. */
    public abstract void setScrollState(int state);
}
