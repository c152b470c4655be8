/*
 * Draws a round-capped arc that spins while its animator runs: the animator sweeps 0 to 360
 * linearly every 1000 ms, repeating without end, and draw uses the current value as the arc's
 * start angle. start, stop and isRunning only drive or query that animator.
 */
package app.drawables;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import app.call.res.ViewUpdateListener;

/**
 * A turning arc shown while something loads; each animation frame redraws it
 * (ViewUpdateListener mode 1).
 */
public final class LoaderDrawable extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every draw call rather than allocated per frame.
     */
    private final RectF oval = new RectF();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);

    public LoaderDrawable(int color, float strokeWidth) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ViewUpdateListener(this, 1));
    }

    @Override
    public void draw(Canvas canvas) {
        // A stroke straddles its path, so half its width is inset to keep it inside the bounds;
        // bounds 0 to 100 with stroke 8 give an oval from 4 to 96.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(getBounds().left + inset, getBounds().top + inset, getBounds().right - inset, getBounds().bottom - inset);
        // A 270-degree sweep leaves a 90-degree gap that shows the turning.
        canvas.drawArc(oval, (Float) animator.getAnimatedValue(), 270f, false, paint);
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Only part of the bounds is painted, with anti-aliased edges.
        return PixelFormat.TRANSLUCENT;
    }
}
