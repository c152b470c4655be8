package app.util3;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Shape this code reads: draws a seek bar's tick mark (android:tickMark) at every step.
 */
public final class DrawableHelper {
    public final SeekBar view;
    public Drawable drawable;

    public DrawableHelper(SeekBar view) {
        this.view = view;
    }

    /** Reads the tick mark from the attributes and the default style. */
    public void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, new int[] { android.R.attr.tickMark }, defStyleAttr, 0);
        drawable = a.getDrawable(0);
        a.recycle();
        if (drawable != null) {
            drawable.setCallback(view);
            if (drawable.isStateful()) {
                drawable.setState(view.getDrawableState());
            }
        }
    }

    /** Draws the tick mark once per step, spread across the track. */
    public void draw(Canvas canvas) {
        int count = view.getMax();
        if (drawable == null || count <= 1) {
            return;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        int halfW = w >= 0 ? w / 2 : 1;
        int halfH = h >= 0 ? h / 2 : 1;
        drawable.setBounds(-halfW, -halfH, halfW, halfH);
        float spacing = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / (float) count;
        int saveCount = canvas.save();
        canvas.translate(view.getPaddingLeft(), view.getHeight() / 2f);
        for (int i = 0; i <= count; i++) {
            drawable.draw(canvas);
            canvas.translate(spacing, 0);
        }
        canvas.restoreToCount(saveCount);
    }
}
