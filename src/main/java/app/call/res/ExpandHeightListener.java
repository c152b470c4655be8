/*
 * Grows a view's height frame by frame from an int ValueAnimator, then hands sizing back to the
 * layout once the target is reached.
 */
package app.call.res;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class ExpandHeightListener implements ValueAnimator.AnimatorUpdateListener {
    public final int targetHeight;
    public final View view;

    public ExpandHeightListener(int targetHeight, View view) {
        this.targetHeight = targetHeight;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, or this cast throws.
        int animatedValue = (int) valueAnimator.getAnimatedValue();

        // With targetHeight 300, a value of 150 sets height 150, and a value of 300 or more sets
        // WRAP_CONTENT, so the final size follows the content.
        if (targetHeight > animatedValue) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = animatedValue;
            view.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(layoutParams);
        }
    }
}
