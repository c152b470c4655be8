package d3;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view binding's child views (as generated view bindings do).
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    /** The direct or nested child of rootView with id, or null. */
    public static View findChildViewById(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View find(int id, View rootView) {
        return findChildViewById(id, rootView);
    }
}
