package app.touch;

import com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView;

import app.recycler.RecyclerScrollListener;

/**
 * Scroll listener of the contact picker lists that reports when the user starts dragging the list
 * (scroll state 1), through onItemClick with that state.
 */
public abstract class BaseTouchListener extends RecyclerScrollListener {

    public void onItemClick(RecyclerView view, int position) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        if (state == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING) {
            onItemClick(recyclerView, state);
        }
    }
}
