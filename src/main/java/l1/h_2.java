package l1;

import android.content.Context;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Shape that app.task.TaskRunnable kind 3 reads: a DrawerLayout with the parts it keeps private
 * (the children-cancelled flag and the drawer lookup by gravity).
 */
public abstract class h_2 extends DrawerLayout {
    public boolean y;

    public h_2(Context context) {
        super(context);
    }

    /** The drawer view placed at the given gravity (3 left, 5 right), or null. */
    public abstract View d(int gravity);
}
