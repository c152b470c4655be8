package o;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Shape that app.task2.TaskRunnable kind 0 reads: appcompat's cascading-menu entry (kept private),
 * holding the menu shown at one level.
 */
public abstract class h_2 {
    public MenuBuilder b;
}
