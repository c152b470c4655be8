/*
 * A SeekBar that uses the AppCompat seekBarStyle and hands an extra drawable to a helper created
 * in the constructor. The helper reads the XML attributes at construction and draws after the
 * standard seek bar drawing. The view keeps the helper drawable's state and state animations in
 * step with its own drawable state.
 */
package app.util3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.ThemeUtils;

import com.zentarel.phonecontacts.addressbook.R;

public final class TintableSeekBar extends SeekBar {
    public final DrawableHelper drawableHelper;

    public TintableSeekBar(Context context) {
        this(context, null);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawableHelper.draw(canvas);
    }

    public TintableSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.seekBarStyle);
        // The theme check runs before the helper is created and initialised with the same
        // seekBarStyle default attribute.
        ThemeUtils.checkAppCompatTheme(this, getContext());
        this.drawableHelper = new DrawableHelper(this);
        this.drawableHelper.init(attrs, R.attr.seekBarStyle);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        DrawableHelper drawableHelper = this.drawableHelper;
        Drawable drawable = drawableHelper.drawable;
        if (drawable != null && drawable.isStateful()) {
            View view = drawableHelper.view;
            // Invalidates only when setState reports that the new state changed the drawable's
            // appearance, which avoids redrawing on state changes that make no visible difference.
            if (drawable.setState(view.getDrawableState())) {
                view.invalidateDrawable(drawable);
            }
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.drawableHelper.drawable;
        // Skips any running state-transition animation on the helper's drawable, as super does for
        // the built-in drawables.
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }
}
