/*
 * Per-frame animator callback that either collapses a panel's height or redraws a loading
 * drawable, chosen by mode. The real type of target must match mode, because each branch casts it.
 */
package app.call.res;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.call.fragment.OutgoingCallFragment;
import app.drawables.LoaderDrawable;
import app.panels.PanelHolder;

public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int mode;

    public ViewUpdateListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                updateHeight(valueAnimator);
                break;
            default:
                updateDrawable(valueAnimator);
                break;
        }
    }

    private void updateHeight(ValueAnimator valueAnimator) {
        // Mode 0 expects an int animator and a PanelHolder target.
        int animValue = (int) valueAnimator.getAnimatedValue();
        PanelHolder controller = (PanelHolder) target;

        // Positive values resize the panel: when collapsing from 200, a frame at 120 sets height
        // 120. A frame at 0 or below hides the panel and clears OutgoingCallFragment.dialpadBusy,
        // so the flag clears only if the animation reaches 0 or less.
        if (animValue > 0) {
            ViewGroup.LayoutParams layoutParams = controller.panel.getLayoutParams();
            layoutParams.height = animValue;
            controller.panel.setLayoutParams(layoutParams);
            return;
        }

        controller.panel.setVisibility(View.GONE);
        OutgoingCallFragment.dialpadBusy = false;
    }

    /**
     * Any mode other than 0 ignores the value and only asks the LoaderDrawable to redraw, so it
     * repaints once per frame.
     */
    private void updateDrawable(ValueAnimator valueAnimator) {
        ((LoaderDrawable) target).invalidateSelf();
    }
}
