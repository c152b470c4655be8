package com.zentarel.phonecontacts.addressbook.modifyView.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's list view for the sectioned contact lists (each row holds one letter section). It is a
 * plain AndroidX RecyclerView that layouts name by this class.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The layout manager last set, as the sectioned screens read it. */
    public LayoutManager layoutManager;
    /** List options the contact picker switches on after each reload. */
    public boolean layoutOptionEnabled;
    public boolean scrollOptionEnabled;

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        this.layoutManager = layout;
    }

    /** Shows the scroll bar when scrollOptionEnabled is set. */
    public void updateScrollOptions() {
        setVerticalScrollBarEnabled(scrollOptionEnabled);
    }

    /** Redraws the row decorations (section dividers) after the rows changed. */
    public void updateDecoration() {
        invalidateItemDecorations();
    }

    /** Flashes the scroll bar once the list is idle. */
    public void updateScrollState() {
        if (getScrollState() == SCROLL_STATE_IDLE) {
            awakenScrollBars();
        }
    }
}
