/*
 * Sets a view's tooltip text through the platform View method.
 */
package app.util3;

import android.view.View;

public abstract class TooltipHelper {
    public static void setTooltip(View v, CharSequence tooltipText) {
        v.setTooltipText(tooltipText);
    }
}
