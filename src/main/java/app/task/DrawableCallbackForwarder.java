/*
 * Relays drawable callbacks either to a held callback or back to an animated vector drawable,
 * picked by a final mode. The only constructor stores the vector drawable and sets mode 1, so
 * invalidate, schedule and unschedule requests each become the matching self call on that
 * drawable.
 */
package app.task;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

/**
 * Mode 1 sends every callback to the vector drawable's own self methods, ignoring the drawable
 * argument. Mode 0 forwards scheduling to delegate when it is non-null and drops invalidation.
 */
public final class DrawableCallbackForwarder implements Drawable.Callback {
    /**
     * Typed as Object because the two modes read it differently: as a Drawable.Callback in mode 0
     * and as an AnimatedVectorDrawableCompat otherwise, so a mismatched value fails with
     * ClassCastException.
     */
    public Object delegate;
    /**
     * Final and fixed at construction, so a forwarder never switches between the two behaviours.
     */
    public final int mode;

    @Override // android.graphics.drawable.Drawable.Callback
    public final void invalidateDrawable(Drawable drawable) {
        switch (this.mode) {
            case 0:
                return;
            // The drawable passed in is ignored; the vector drawable invalidates itself instead.
            default:
                ((AnimatedVectorDrawableCompat) this.delegate).invalidateSelf();
                return;
        }
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        switch (this.mode) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) this.delegate;
                // A null delegate drops the request instead of throwing.
                if (callback != null) {
                    callback.scheduleDrawable(drawable, runnable, when);
                    return;
                }
                return;
            // The runnable is scheduled on the vector drawable itself at the same uptime,
            // whichever drawable asked.
            default:
                ((AnimatedVectorDrawableCompat) this.delegate).scheduleSelf(runnable, when);
                return;
        }
    }

    @Override // android.graphics.drawable.Drawable.Callback
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        switch (this.mode) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) this.delegate;
                if (callback != null) {
                    callback.unscheduleDrawable(drawable, runnable);
                    return;
                }
                return;
            default:
                ((AnimatedVectorDrawableCompat) this.delegate).unscheduleSelf(runnable);
                return;
        }
    }

    public DrawableCallbackForwarder(AnimatedVectorDrawableCompat animatedVectorDrawable) {
        this.mode = 1;
        this.delegate = animatedVectorDrawable;
    }
}
