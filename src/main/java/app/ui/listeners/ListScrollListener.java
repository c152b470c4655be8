/*
 * One scroll listener whose kind picks both the target and the behaviour. Kinds 0, 1 and 2 serve
 * contact lists: while scrolling, their index view is shown and a delayed runnable is cancelled,
 * and when the list goes idle with its flag unset the runnable is posted again for 1.5 seconds
 * later. Kind 3 recomputes a FastScrollbar's thumb sizes and positions on each scroll. Kind 4
 * moves a ScrollHelper's index indicator to the section of the first visible item and schedules
 * the index view's hide task when scrolling stops.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity;
import com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView;
import com.zentarel.phonecontacts.addressbook.modifyView.scrollbar.SeslIndexScrollView;

import util.ViewUtils;
import app.call.fragment.ContactListFragment;
import app.indexscroll.IndexAnimatorListener;
import app.indexscroll.IndexTable;
import app.indexscroll.ScrollHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.recycler.FastScrollbar;
import app.recycler.Interpolators;
import app.recycler.RecyclerScrollListener;

public final class ListScrollListener extends RecyclerScrollListener {
    public final int kind;
    /**
     * Cast per kind: ActivityContactList for 0, SelectContactActivity for 1, ContactListFragment
     * for 2, FastScrollbar for 3, ScrollHelper for 4.
     */
    public final Object target;

    public ListScrollListener(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        switch (this.kind) {
            default: {
                return;
            }
            case 4: {
                ScrollHelper helper = (ScrollHelper) this.target;
                // State 0 is treated as idle. The hide task is removed before posting, so only one
                // copy is pending and the 500 ms delay restarts from the latest stop; nothing is
                // scheduled while the index view is being dragged.
                if (helper.enabled && state == 0) {
                    SeslIndexScrollView indexView = helper.indexView;
                    if (indexView.dragState == null) {
                        IndexHideRunnable hideTask = helper.hideTask;
                        indexView.removeCallbacks(hideTask);
                        indexView.postDelayed(hideTask, 500L);
                    }
                }
                return;
            }
            case 2: {
                ContactListFragment fragment = (ContactListFragment) this.target;
                if (state == 0) {
                    // Runs for any non-idle state, and for idle once pendingFlag is true.
                    if (!fragment.pendingFlag) {
                        recyclerView.postDelayed(fragment.contactsHandler, 1500L);
                        return;
                    }
                }
                // Removing the runnable here means one posted at an earlier stop fires only if the
                // list then stays idle for the full 1500 ms.
                fragment.contactsList.removeCallbacks(fragment.contactsHandler);
                ViewUtils.setVisible(fragment.indexScrollView, true);
                return;
            }
            // Same idle and scroll handling as kind 2, with hasLoaded as the flag and textWatcher
            // as the delayed runnable.
            case 1: {
                SelectContactActivity activity = (SelectContactActivity) this.target;
                if (state == 0) {
                    if (!activity.hasLoaded) {
                        recyclerView.postDelayed(activity.textWatcher, 1500L);
                        return;
                    }
                }
                activity.contactsRecycler.removeCallbacks(activity.textWatcher);
                ViewUtils.setVisible(activity.indexScroll, true);
                return;
            }
            case 0:
        }
        // Kind 0 reaches this by falling out of the switch; same pattern with loadingData as the
        // flag and refreshTask as the runnable.
        ActivityContactList list = (ActivityContactList) this.target;
        if (state == 0) {
            if (!list.loadingData) {
                recyclerView.postDelayed(list.refreshTask, 1500L);
                return;
            }
        }
        list.contactsRecycler.removeCallbacks(list.refreshTask);
        ViewUtils.setVisible(list.indexScrollView, true);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int delta) {
        int mode = this.kind;
        if (mode == 3) {
            FastScrollbar scrollbar = (FastScrollbar) this.target;
            int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
            int verticalOffset = recyclerView.computeVerticalScrollOffset();
            int verticalRange = scrollbar.recyclerView.computeVerticalScrollRange();
            int height = scrollbar.viewHeight;
            int minimumRange = scrollbar.minimumRange;
            // A bar is needed only when content exceeds the view and the view is at least
            // minimumRange: height 1000, range 4000 and minimumRange 48 give 3000 > 0 and 1000 >=
            // 48, so the vertical bar is needed.
            scrollbar.needVerticalScrollbar = verticalRange - height > 0 && height >= minimumRange;
            int horizontalRange = scrollbar.recyclerView.computeHorizontalScrollRange();
            int width = scrollbar.viewWidth;
            boolean needHorizontal = horizontalRange - width > 0 && width >= minimumRange;
            scrollbar.needHorizontalScrollbar = needHorizontal;
            boolean needVertical = scrollbar.needVerticalScrollbar;
            if (!needVertical && !needHorizontal) {
                if (scrollbar.state != 0) {
                    scrollbar.setState(0);
                }
            } else {
                if (needVertical) {
                    float visibleHeight = height;
                    // The centre of the visible window is scaled into the view: height 1000,
                    // offset 1000, range 4000 give (500 + 1000) * 1000 / 4000 = 375. Thumb height
                    // is height squared over range in integer math, capped at height: 1000 * 1000
                    // / 4000 = 250.
                    scrollbar.verticalThumbCenterY = (int) ((visibleHeight / 2.0F + verticalOffset) * visibleHeight / verticalRange);
                    scrollbar.verticalThumbHeight = Math.min(height, height * height / verticalRange);
                }
                if (scrollbar.needHorizontalScrollbar) {
                    float visibleWidth = width;
                    // Same scaling as the vertical thumb, using the width, horizontal offset and
                    // horizontal range.
                    scrollbar.horizontalThumbCenterX = (int) ((visibleWidth / 2.0F + horizontalOffset) * visibleWidth / horizontalRange);
                    scrollbar.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
                }
                int state = scrollbar.state;
                // Only states 0 and 1 move to 1; any other state set elsewhere is left unchanged.
                if (state == 0 || state == 1) {
                    scrollbar.setState(1);
                }
            }
            return;
        }
        if (mode != 4) {
            return;
        }
        ScrollHelper helper = (ScrollHelper) this.target;
        if (!helper.enabled) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = helper.layoutManager;
        int position;
        // Layout managers other than LinearLayoutManager always report position 0. -1, meaning
        // no visible item, is also mapped to 0.
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            position = 0;
        }
        if (position == -1) {
            position = 0;
        }
        SeslIndexScrollView indexView = helper.indexView;
        // Nothing changes while the index view is being dragged, or while the first visible
        // position is the same as last time, so repeated calls for the same item do no work.
        if (indexView.dragState != null) return;
        if (helper.currentIndex == position) return;
        // A faded indicator is made fully opaque again only on real movement; a call with delta 0
        // leaves its alpha as it is.
        if (helper.alpha != 255 && delta != 0) {
            ScrollHelper.setAlpha(helper, 255);
        }
        // Recorded before the indexer null check, so a position seen without an indexer is not
        // handled again until it changes.
        helper.currentIndex = position;
        IndexTable indexer = indexView.indexer;
        if (indexer == null) return;
        // Example for the end check below: with 10 attached children, first visible position 90
        // and 100 items, 10 + 90 == 100, so the last section wins over whatever
        // sectionForPosition(90) returned.
        int section = indexer.sectionForPosition(position);
        // At the end of the list the indicator snaps to the last section
        if (helper.recycler.getChildCount() + position == helper.recycler.getAdapter().getItemCount()) {
            section = indexView.indexer.sections.length - 1;
        }
        if (delta != 0) {
            float startY = indexView.indicatorY;
            Rect bounds = helper.bounds;
            float top = bounds.top + helper.topOffset;
            // Maps the section to a fraction of the bounds height: 27 sections, section 13, height
            // 520, top 20 give 13 / 26 * 520 + 20 = 280. Casting section to float before dividing
            // keeps the fraction from truncating to 0.
            float endY = (float) section / (indexView.indexer.sections.length - 1) * bounds.height() + top;
            ValueAnimator animator = helper.animator;
            // Cancelling first leaves a single animator writing the indicator position; the new
            // one starts from the indicator's current Y.
            if (animator != null) {
                animator.cancel();
            }
            helper.animator = ValueAnimator.ofFloat(startY, endY);
            helper.animator.setDuration(300L);
            helper.animator.setInterpolator(Interpolators.scroll);
            helper.animator.addUpdateListener(new IndexAnimatorListener(helper, 1));
            helper.animator.start();
        } else {
            // With delta 0 the indicator is placed at the target Y at once, using the same mapping
            // but no animation.
            Rect bounds = helper.bounds;
            float top = bounds.top + helper.topOffset;
            indexView.indicatorY = (float) section / (indexView.indexer.sections.length - 1) * bounds.height() + top;
        }
    }
}
