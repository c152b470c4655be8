package util;

import android.view.View;

import java.util.Objects;

/**
 * Small object and view helpers.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Null-safe equality. */
    public static boolean objectsEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** Shows the view (VISIBLE) or hides it (GONE); a null view is ignored. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Enables or disables the view; a null view is ignored. */
    public static void setViewEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
    }
}
