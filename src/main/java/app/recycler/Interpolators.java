package app.recycler;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Interpolators of the list scroll animations.
 */
public final class Interpolators {
    /** Eases in and out; moves the index indicator along with the list. */
    public static final Interpolator scroll = new PathInterpolator(0.33f, 0.0f, 0.2f, 1.0f);

    private Interpolators() {
    }
}
