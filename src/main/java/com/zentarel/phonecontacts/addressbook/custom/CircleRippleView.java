/*
 * Draws three filled white rings that grow from the centre and fade out. One repeating
 * ValueAnimator moves progress from 0 to 1 every 2400 ms, and each update redraws the view. onDraw
 * spaces the rings a third of a cycle apart. Stopping cancels the animator and sets it to null,
 * which onDraw reads as "draw nothing"; detaching from the window stops it too.
 */
package com.zentarel.phonecontacts.addressbook.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Rings that grow from the centre and fade, behind the answer and decline buttons of the call
 * screens; started with startRippleAnimation (or startRipple).
 */
public class CircleRippleView extends FrameLayout {
    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress = 0f;

    public CircleRippleView(Context context) {
        this(context, null);
    }

    public CircleRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default, so without this the rings would never be painted.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void startRippleAnimation() {
        // Returning early keeps a second call from starting a second animator and listener on top
        // of the first.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2400);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void startRipple() {
        startRippleAnimation();
    }

    public void stopRippleAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null animator means the ripple is stopped, so no rings are drawn.
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the smaller side keeps the largest ring inside the view.
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RINGS; i++) {
            // Each ring is offset by i/3 and wraps at 1: with progress 0.5, ring 1 sits at 0.833
            // of maxRadius with alpha (int)(90 × 0.167) = 15.
            float p = (progress + (float) i / RINGS) % 1f;
            paint.setAlpha((int) (90 * (1f - p)));
            canvas.drawCircle(cx, cy, maxRadius * p, paint);
        }
    }
}
