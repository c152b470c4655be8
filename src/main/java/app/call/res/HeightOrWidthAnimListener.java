/*
 * Copies an int animator value into either the height or the width of a view's layout params on
 * each frame, and mode picks which dimension.
 */
package app.call.res;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public final class HeightOrWidthAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode; // Mode to determine height or width animation
    public final View target;

    public HeightOrWidthAnimListener(int mode, View target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Modes 0 and 1 both set height and behave the same; mode 2 and every other value, such as
        // 5 or -1, set width.
        if (mode == 0) {
            // Height animation
            int heightValue = (int) valueAnimator.getAnimatedValue();
            // The animated value must be an Integer, so the animator must come from ofInt; a float
            // animator makes the cast throw.
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            layoutParams.height = heightValue;
            target.setLayoutParams(layoutParams);
        } else if (mode == 1) {
            // Height animation
            int heightValueBack = (int) valueAnimator.getAnimatedValue();
            // As in every branch, the params are fetched, changed and set back; setLayoutParams is
            // the call that applies the new size.
            ViewGroup.LayoutParams layoutParamsBack = target.getLayoutParams();
            layoutParamsBack.height = heightValueBack;
            target.setLayoutParams(layoutParamsBack);
        } else if (mode == 2) {
            // Width animation
            int widthValue = (int) valueAnimator.getAnimatedValue();
            // Reached only for mode 2.
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            layoutParams.width = widthValue;
            target.setLayoutParams(layoutParams);
        } else {
            // Width animation
            int widthValueGeneric = (int) valueAnimator.getAnimatedValue();
            // Catches every mode not handled above, so an unexpected mode animates width rather
            // than doing nothing.
            ViewGroup.LayoutParams layoutParamsGeneric = target.getLayoutParams();
            layoutParamsGeneric.width = widthValueGeneric;
            target.setLayoutParams(layoutParamsGeneric);
        }
    }
}
