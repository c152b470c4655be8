package app.util3;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * Shape this code reads: the overflow menu popup, shown from anchor.
 */
public class OverflowPopup {
    public final MenuPopupHelper popup;
    public View anchor;

    public OverflowPopup(Context context, MenuBuilder menu, View anchor) {
        this.popup = new MenuPopupHelper(context, menu, anchor);
        this.anchor = anchor;
    }

    /** True once the popup is showing. */
    public boolean isReady() {
        return popup.isShowing();
    }

    /** Shows the popup at the offset; the flags (offset given, show title) are kept by the helper. */
    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
        popup.setAnchorView(anchor);
        popup.tryShow(x, y);
    }
}
