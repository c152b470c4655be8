package app.view;

import android.animation.ValueAnimator;
import android.view.View;

import app.call.res.HeightOrWidthAnimListener;
import app.call.res.VisibilityEndListener;

/**
 * Posted by AppUtils.postRefresh: collapses the view from its height to 0, then hides it and
 * gives it back its wrap-content height.
 */
public final class ViewRefreshRunnable implements Runnable {
    public final View view;

    public ViewRefreshRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0);
        animator.addUpdateListener(new HeightOrWidthAnimListener(0, view));
        animator.addListener(new VisibilityEndListener(0, view));
        animator.setDuration(300);
        animator.start();
    }
}
