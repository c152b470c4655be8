package widget;

import android.graphics.Rect;
import android.view.View;

/**
 * Computes the touch area handed to a TouchDelegate (read by app.task2.TaskRunnable kind 1).
 */
public final class TouchDelegateHelper {
    /** Writes the view's hit rectangle, in its parent's coordinates, into rect. */
    public static void computeRect(Rect rect, View view) {
        view.getHitRect(rect);
    }
}
