/*
 * Animates a card's top and bottom margins together from an int animator, reusing one
 * RelativeLayout params object across all frames.
 */
package app.call.res;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.card.MaterialCardView;

public final class MarginAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final RelativeLayout.LayoutParams layoutParams;
    public final View view;

    public MarginAnimListener(RelativeLayout.LayoutParams layoutParams, MaterialCardView customDialog) {
        this.layoutParams = layoutParams;
        this.view = customDialog;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        int animValue = (int) valueAnimator.getAnimatedValue();

        // A value of 40 gives margins of left 0, top 40, right 0 and bottom 40; the side margins
        // are forced to 0 on every frame.
        layoutParams.setMargins(0, animValue, 0, animValue);
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }
}
