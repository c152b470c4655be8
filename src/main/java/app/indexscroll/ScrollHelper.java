package app.indexscroll;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.modifyView.scrollbar.SeslIndexScrollView;

import app.ui.listeners.IndexHideRunnable;

/**
 * Ties an index bar to its list: ListScrollListener (kind 4) moves the bar's indicator to the
 * section of the first visible row while the list scrolls, and hides it 500 ms after scrolling
 * stops.
 */
public final class ScrollHelper {
    public final SeslIndexScrollView indexView;
    public final RecyclerView recycler;
    public RecyclerView.LayoutManager layoutManager;
    public boolean enabled = true;
    /** First visible position last shown by the indicator; -1 before the first scroll. */
    public int currentIndex = -1;
    /** Indicator alpha, 0 (hidden) to 255. */
    public int alpha = 0;
    /** Span of the indicator: from the first section's centre to the last one's. */
    public final Rect bounds = new Rect();
    public float topOffset;
    public ValueAnimator animator;
    public final IndexHideRunnable hideTask;

    public ScrollHelper(SeslIndexScrollView indexView, RecyclerView recycler) {
        this.indexView = indexView;
        this.recycler = recycler;
        this.layoutManager = recycler.getLayoutManager();
        this.hideTask = new IndexHideRunnable(this);
    }

    /** Set when the bar must be redrawn; CallUiTask 8 redraws it once (flush) and clears it. */
    public boolean pending;

    public void flush() {
        indexView.invalidate();
    }

    public static void setAlpha(ScrollHelper helper, int alpha) {
        helper.alpha = alpha;
        helper.indexView.invalidate();
    }
}
