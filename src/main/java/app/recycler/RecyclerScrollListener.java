package app.recycler;

import com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView;

/**
 * Scroll listener for the app's RecyclerView: it hands on the scroll state and the vertical
 * scroll delta. Added with addOnScrollListener like any other scroll listener.
 */
public abstract class RecyclerScrollListener extends androidx.recyclerview.widget.RecyclerView.OnScrollListener {

    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
    }

    /** delta is the vertical scroll amount. */
    public void onScrolled(RecyclerView recyclerView, int delta) {
    }

    @Override
    public final void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
        if (recyclerView instanceof RecyclerView) {
            onScrollStateChanged((RecyclerView) recyclerView, newState);
        }
    }

    @Override
    public final void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView instanceof RecyclerView) {
            onScrolled((RecyclerView) recyclerView, dy);
        }
    }
}
