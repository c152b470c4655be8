package app.panels;

import android.animation.ValueAnimator;
import android.view.View;

import app.call.res.ViewUpdateListener;

/**
 * A panel that folds away: collapse animates its height to zero, then hides it
 * (ViewUpdateListener mode 0, which also frees the in-call dialpad button).
 */
public final class PanelHolder {
    public final View panel;

    public PanelHolder(View panel) {
        this.panel = panel;
    }

    /** Folds panel from its current height to nothing over 300 ms. */
    public static void collapse(View panel) {
        ValueAnimator animator = ValueAnimator.ofInt(panel.getMeasuredHeight(), 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ViewUpdateListener(new PanelHolder(panel), 0));
        animator.start();
    }
}
