/*
 * Drawable base that is its own callback and toggles animation.
 */
package app.task;

import android.graphics.drawable.Drawable;

public abstract class AnimatingDrawable extends Drawable implements Drawable.Callback {
    public abstract void setAnimating(boolean animating);
}
