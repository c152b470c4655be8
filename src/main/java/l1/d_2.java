package l1;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Shape that app.task.TaskRunnable kind 3 reads: DrawerLayout's layout params with the peeking
 * flag the library keeps private.
 */
public class d_2 extends DrawerLayout.LayoutParams {
    public boolean c;

    public d_2(int width, int height) {
        super(width, height);
    }
}
