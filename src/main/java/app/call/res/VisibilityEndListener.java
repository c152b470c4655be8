/*
 * Hides a view when an animation ends and, depending on mode, resets the animated dimension so
 * that the view sizes to its content the next time it is shown.
 */
package app.call.res;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class VisibilityEndListener extends AnimatorListenerAdapter {

    public final int mode;
    public final View view;

    public VisibilityEndListener(int mode, View view) {
        super();
        this.mode = mode;
        this.view = view;
    }

    /**
     * onAnimationEnd also runs when the animator is cancelled, so a cancelled collapse still hides
     * the view.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // Without the reset, a view collapsed to 0 would reappear with a height or width of 0 when
        // made visible again; mode 2 or any other value besides 0 and 1 restores the width.
        switch (mode) {
            case 0:
                // Height mode: Hide and reset height to WRAP_CONTENT
                view.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(layoutParams);
                break;

            case 1:
                // Visibility mode: Just hide the view
                view.setVisibility(View.GONE);
                break;

            default:
                // Width mode: Hide and reset width to WRAP_CONTENT
                view.setVisibility(View.GONE);
                ViewGroup.LayoutParams widthLayoutParams = view.getLayoutParams();
                widthLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(widthLayoutParams);
                break;
        }
    }
}
