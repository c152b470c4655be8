package app.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;

import app.common.AppUtils;
import app.contacts.search.ContactSearchView;
import app.contacts.search.HideViewRunnable;

/**
 * Scroll listener of a search list; kind picks the owner. 1: ContactSearchView, whose
 * scroll-to-top card shows while the list is scrolled down and hides 1.5 s after it stops;
 * 2: SearchActivity, whose keyboard is hidden when the list is dragged.
 */
public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public final Object owner;
    public final int kind;

    public ScrollStateListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (kind) {
            case 1:
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerView.postDelayed(new HideViewRunnable(this, 0), 1500L);
                }
                return;
            case 2:
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    AppUtils.hideKeyboard((SearchActivity) owner);
                }
                return;
            default:
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 1:
                if (recyclerView.computeVerticalScrollOffset() > 0) {
                    ((ContactSearchView) owner).scrollButton.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.post(new HideViewRunnable(this, 1));
                }
                return;
            default:
        }
    }
}
