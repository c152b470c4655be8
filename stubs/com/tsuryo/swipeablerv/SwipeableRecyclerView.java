/*
 * Stand-in for the swipeablerv library (com.tsuryo:swipeablerv), which is not served: a
 * RecyclerView whose rows can be swiped left or right, with only the members the app calls.
 */
package com.tsuryo.swipeablerv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that reports row swipes to its listener (set with setListener). The listener
 * redraws the row afterwards (for example with notifyItemChanged), which slides it back.
 */
public class SwipeableRecyclerView extends RecyclerView {
    SwipeLeftRightCallback.Listener listener;

    public SwipeableRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new ItemTouchHelper(new SwipeLeftRightCallback(this)).attachToRecyclerView(this);
    }

    public void setListener(SwipeLeftRightCallback.Listener listener) {
        this.listener = listener;
    }
}
