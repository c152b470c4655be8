package callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import com.zentarel.phonecontacts.addressbook.modifyView.scrollbar.SeslIndexScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentarel.phonecontacts.addressbook.activity.CallLogDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.HistoryActivity;

import contacts.list.HistoryAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared callback; type decides what target (also reachable as host) is and what a result does.
 * 23 only carries the kind-24 observer for a detail screen's history rows (a row tap opens
 * HistoryActivity). 24 shows a CallLogDetailActivity's calls with that number. 26 shows a
 * HistoryActivity's calls, selectable. 22 shows ActivityRecentList's newest call per number. 21 and
 * 28 are the index bars of ActivityContactList and SelectContactActivity.
 */
public final class ResultObserver implements Observer, SeslIndexScrollView.OnIndexBarEventListener {
    public final int type;
    public final Object target;
    public final Object host;

    public ResultObserver(Object target, int type) {
        this.type = type;
        this.target = target;
        this.host = target;
    }

    @Override
    public final void onChanged(Object result) {
        List list = result == null ? new ArrayList() : (List) result;
        switch (type) {
            case 24: {
                CallLogDetailActivity activity = (CallLogDetailActivity) target;
                activity.callLogs = new ArrayList(list);
                activity.historyRecycler.setLayoutManager(new LinearLayoutManager(activity));
                activity.historyRecycler.setAdapter(new HistoryAdapter(activity, activity.callLogs, false, new ResultObserver(this, 23)));
                return;
            }
            case 26: {
                HistoryActivity activity = (HistoryActivity) target;
                activity.progressBar.setVisibility(View.GONE);
                activity.callLogs = new ArrayList(list);
                // An empty history shows the "no calls" view instead of the list.
                activity.emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                activity.callLogRecycler.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                activity.callLogRecycler.setLayoutManager(new LinearLayoutManager(activity));
                activity.callLogRecycler.setAdapter(new HistoryAdapter(activity, activity.callLogs, true, this));
                return;
            }
            case 22: {
                // ActivityRecentList: the newest call per number; the current search is applied.
                com.zentarel.phonecontacts.addressbook.activity.ActivityRecentList activity = (com.zentarel.phonecontacts.addressbook.activity.ActivityRecentList) target;
                activity.allCalls = new ArrayList(list);
                activity.filterCalls(activity.searchQuery, activity.allCalls);
                return;
            }
            default:
        }
    }

    /** Index bar of a sectioned list: 28 is SelectContactActivity's. The bar scrolls by itself. */
    @Override
    public final void onIndexChanged(int sectionIndex) {
    }

    /** 21, 28: keeps the bar shown while it is touched. */
    @Override
    public final void onPressed(float y) {
        if (type == 28) {
            com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity activity = (com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity) target;
            activity.hasLoaded = true;
            activity.contactsRecycler.removeCallbacks(activity.textWatcher);
        } else if (type == 21) {
            // ActivityContactList (block picker): the bar stays while touched.
            com.zentarel.phonecontacts.addressbook.activity.ActivityContactList activity = (com.zentarel.phonecontacts.addressbook.activity.ActivityContactList) target;
            activity.contactsRecycler.removeCallbacks(activity.refreshTask);
        }
    }

    /** 21, 28: hides the bar 1.5 s after release unless the list is still scrolling. */
    @Override
    public final void onReleased(float y) {
        if (type == 28) {
            com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity activity = (com.zentarel.phonecontacts.addressbook.activity.SelectContactActivity) target;
            activity.hasLoaded = false;
            if (activity.contactsRecycler.getScrollState() == 0) {
                activity.contactsRecycler.postDelayed(activity.textWatcher, 1500L);
            }
        } else if (type == 21) {
            com.zentarel.phonecontacts.addressbook.activity.ActivityContactList activity = (com.zentarel.phonecontacts.addressbook.activity.ActivityContactList) target;
            if (activity.contactsRecycler.getScrollState() == 0) {
                activity.contactsRecycler.postDelayed(activity.refreshTask, 1500L);
            }
        }
    }
}
