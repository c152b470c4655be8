/*
 * Shows a searchable call-log list: it binds its views from a root view, keeps the full record
 * list in items, and displays either all of it or a filtered subset through one CallLogAdapter.
 * Every text change goes through SearchTextWatcher into setQuery, which sets the adapter's search
 * fields and calls filter. An empty query or empty list is shown at once. Any other search starts
 * a ContactFilterRunnable on a new thread kept in searchThread, and the previous thread is
 * interrupted. showData has to run first, because setQuery filters nothing until showContacts has
 * built the adapter.
 */
package app.contacts.search;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import listeners.SwipeActionListener;
import app.calllog.CallLogAdapter;
import app.call.res.ContactUtils;
import app.call.res.ViewIds;
import app.common.AppUtils;
import telephony.CallHelper;
import app.scroll.ScrollStateListener;

import com.google.android.material.card.MaterialCardView;
import com.tsuryo.swipeablerv.SwipeableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class ContactSearchView {
    public final Activity activity;
    public CallLogAdapter adapter;
    public final CallHelper helper;
    public ProgressBar progressBar;
    public RelativeLayout recentLayout;
    public RelativeLayout searchLayout;
    public List contacts;
    public MaterialCardView scrollButton;
    public SwipeableRecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public AppCompatEditText searchInput;
    public AppCompatImageView clearButton;
    /**
     * ContactFilterRunnable reads this field to decide whether to keep scanning and whether to
     * post. It is replaced on each non-empty search and is never set back to null in this class.
     */
    public Thread searchThread;
    /**
     * Holds the raw text as typed, not lowercased, and "" when the search is empty.
     */
    public String query;
    /**
     * The full unfiltered records; every call to filter from setQuery starts from this list.
     */
    public List items;
    /**
     * A buffer reused for unfiltered display; it is cleared and refilled on each such call and
     * then handed to the adapter.
     */
    public final ArrayList displayed;

    public ContactSearchView(Activity activity, View rootView) {
        this.items = new ArrayList();
        this.query = "";
        this.displayed = new ArrayList();
        this.activity = activity;
        this.helper = new CallHelper(activity);
        this.progressBar = (ProgressBar) rootView.findViewById(ViewIds.proload);
        this.recentLayout = (RelativeLayout) rootView.findViewById(ViewIds.layout_recent);
        this.searchLayout = (RelativeLayout) rootView.findViewById(ViewIds.relSearch);
        this.scrollButton = (MaterialCardView) rootView.findViewById(ViewIds.icScroll);
        this.recyclerView = (SwipeableRecyclerView) rootView.findViewById(ViewIds.recent_all_recycler_view);
        this.emptyLayout = (LinearLayout) rootView.findViewById(ViewIds.recent_all_emptyLayout);
        this.searchInput = (AppCompatEditText) rootView.findViewById(ViewIds.tvSearch);
        this.clearButton = (AppCompatImageView) rootView.findViewById(ViewIds.ivClose);
        // Action 0 on scrollButton scrolls to the top; action 1 on clearButton empties the input
        // and the query.
        this.scrollButton.setOnClickListener(new SearchClickListener(this, 0));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this, 0));
        this.clearButton.setOnClickListener(new SearchClickListener(this, 1));
    }

    /**
     * Stores both lists, hides the loading spinner and displays all records unfiltered.
     */
    public final void showData(List records, ArrayList contacts) {
        new ArrayList<>();
        this.items = records;
        this.contacts = contacts;
        this.progressBar.setVisibility(View.GONE);
        showContacts(this.items);
    }

    /**
     * Any exception in here is caught and ignored, so the steps after the failing one, such as the
     * empty-state toggle, are skipped.
     */
    public final void showContacts(List contactLogRecords) {
        try {
            CallLogAdapter callLogAdapter = this.adapter;
            // The adapter is built once; later calls swap its data in place and reset
            // ContactUtils.defaultSubId (the expanded row) to -1 so no index from the old list remains.
            if (callLogAdapter == null) {
                this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
                this.adapter = new CallLogAdapter(this.activity, contactLogRecords, this.contacts, this.recyclerView);
                this.recyclerView.setAdapter(this.adapter);
                this.recyclerView.addOnScrollListener(new ScrollStateListener(this, 1));
            } else {
                List list = this.contacts;
                callLogAdapter.items = contactLogRecords;
                callLogAdapter.selectedItems = list;
                ContactUtils.defaultSubId = -1;
                callLogAdapter.notifyDataSetChanged();
            }
            // The swipe listener is set again on every call, even when the adapter already
            // existed.
            this.recyclerView.setListener(new SwipeActionListener(this, 12));
            // The empty state follows the adapter's count. For example, filter("ab", emptyList)
            // passes an empty displayed list, so emptyLayout becomes visible.
            if (this.adapter.getItemCount() == 0) {
                this.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                this.emptyLayout.setVisibility(View.GONE);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * str may be in any case; it is lowercased here because ContactFilterRunnable compares it
     * against lowercased names and numbers.
     */
    public final void filter(String str, List list) {
        String lowerCase = str.toLowerCase();
        ArrayList prefixMatches = new ArrayList();
        ArrayList containsMatches = new ArrayList();
        ArrayList results = new ArrayList();
        // filter("", items) and filter("ab", emptyList) both skip the thread and show displayed
        // directly; for "" that is a copy of every item.
        if (!lowerCase.isEmpty() && !list.isEmpty()) {
            Thread thread = this.searchThread;
            if (thread != null) {
                // The old thread is only interrupted, not joined, and the new thread replaces it
                // in searchThread before it starts.
                thread.interrupt();
            }
            // Each search gets fresh result lists, so an older scan never writes into the lists a
            // newer scan fills.
            Thread filterThread = new Thread(new ContactFilterRunnable(this, list, lowerCase, prefixMatches, containsMatches, results, 0));
            this.searchThread = filterThread;
            filterThread.start();
            return;
        }
        ArrayList displayed = this.displayed;
        displayed.clear();
        displayed.addAll(list);
        showContacts(displayed);
    }

    public final void setQuery(String query) {
        if (query.length() > 0) {
            this.query = query;
            this.clearButton.setVisibility(View.VISIBLE);
            CallLogAdapter callLogAdapter = this.adapter;
            if (callLogAdapter != null) {
                // The adapter receives the raw query and searchByName set to true before the
                // filter starts.
                String searchQuery = callLogAdapter.searchQuery = this.query;
                callLogAdapter.searchByName = true;
                filter(searchQuery, this.items);
                return;
            }
            // Without an adapter the query is only stored, and nothing is filtered.
            return;
        }
        this.query = "";
        try {
            // With no adapter yet nothing is filtered, but the clear button, focus and keyboard
            // are still reset.
            CallLogAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.searchByName = false;
                currentAdapter.searchQuery = null;
                filter("", this.items);
            }
            this.clearButton.setVisibility(View.GONE);
            this.searchInput.clearFocus();
            AppUtils.hideKeyboard(this.activity);
        } catch (Exception unused) {
        }
    }
}
