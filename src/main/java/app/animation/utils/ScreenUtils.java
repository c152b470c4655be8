package app.animation.utils;

import android.content.res.Resources;

/**
 * Shape this code reads: the screen density used to scale dp values.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static float dpScale() {
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
