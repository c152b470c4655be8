/*
 * Sets a text view's typeface to bold or regular on every animation frame and ignores the animated
 * value itself.
 */
package app.call.res;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import androidx.appcompat.widget.AppCompatTextView;

import fonts.FontLoader;

public final class FontUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppCompatTextView textView;
    public final Context context;
    public final boolean isBold;

    public FontUpdateListener(Activity activity, boolean isBold, AppCompatTextView textView) {
        this.context = activity;
        this.isBold = isBold;
        this.textView = textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Below Android 8.0 (API 26) each frame does nothing, so the typeface stays as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both typefaces are loaded from the activity's resources on every frame, though only
            // the one picked by isBold is applied.
            Typeface boldTypeface = FontLoader.getBoldTypeface(context.getResources());
            Typeface regularTypeface = FontLoader.getRegularTypeface(context.getResources());

            if (isBold) {
                textView.setTypeface(boldTypeface);
            } else {
                textView.setTypeface(regularTypeface);
            }
        }
    }
}
