/*
 * Stand-in for the swipeablerv library (com.tsuryo:swipeablerv), which is not served: the swipe
 * callback of SwipeableRecyclerView, with only the members the app calls.
 */
package com.tsuryo.swipeablerv;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a left or right swipe of a row into a Listener call with the row's adapter position.
 */
public class SwipeLeftRightCallback extends ItemTouchHelper.SimpleCallback {

    /** Told which row was swiped, and which way. */
    public interface Listener {
        void onSwipedLeft(int position);

        void onSwipedRight(int position);
    }

    private final SwipeableRecyclerView recyclerView;

    public SwipeLeftRightCallback(SwipeableRecyclerView recyclerView) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Listener listener = recyclerView.listener;
        int position = viewHolder.getAdapterPosition();
        if (listener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        if (direction == ItemTouchHelper.LEFT) {
            listener.onSwipedLeft(position);
        } else {
            listener.onSwipedRight(position);
        }
    }
}
