package app.indexscroll;

import android.animation.ValueAnimator;

/**
 * Animation step of an index bar; kind 1 moves the indicator to the animated y.
 */
public final class IndexAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final ScrollHelper helper;

    public IndexAnimatorListener(ScrollHelper helper, int kind) {
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 1:
                helper.indexView.indicatorY = (Float) animation.getAnimatedValue();
                helper.indexView.invalidate();
                return;
            default:
        }
    }
}
