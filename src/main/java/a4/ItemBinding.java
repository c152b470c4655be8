/*
 * Holds the five views of one reminder colour swatch so that code working with the swatch reaches
 * them through plain final fields.
 */
package a4;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The views of one reminder colour swatch (list_item_reminder_color).
 */
public final class ItemBinding {
    public final RelativeLayout root;
    public final ImageView colorItem;
    public final FrameLayout frameMain;
    public final ImageView frameMain1;
    public final FrameLayout frameSelectedBack;

    /**
     * Stores each argument as given, with no null check.
     */
    public ItemBinding(RelativeLayout root, ImageView colorItem, FrameLayout frameMain, ImageView frameMain1, FrameLayout frameSelectedBack) {
        this.root = root;
        this.colorItem = colorItem;
        this.frameMain = frameMain;
        this.frameMain1 = frameMain1;
        this.frameSelectedBack = frameSelectedBack;
    }
}
