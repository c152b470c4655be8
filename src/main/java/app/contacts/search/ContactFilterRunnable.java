/*
 * Scans a list of call-log records or contacts on a background thread, splits the items whose name
 * or number contains the query into those that start with it and the rest, and joins both groups
 * into one output list. The kind value picks both the item type and the class that activity is
 * cast to: 0 for ContactSearchView, 1 for ActivityRecentList, 2 for SearchActivity and any other
 * value for SpeedDialActivity. The scan reads that owner's searchThread field to stop early. After
 * a full scan it posts a follow-up task that holds this runnable to a Handler on the main looper.
 */
package app.contacts.search;

import android.os.Handler;
import android.os.Looper;

import app.contacts.data.CallLogRecord;
import app.task.TaskRunnable;
import app.ui.listeners.CallUiTask;
import com.zentarel.phonecontacts.addressbook.activity.ActivityRecentList;
import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactFilterRunnable implements Runnable {
    public final int kind;
    public final Object activity;
    /**
     * These three lists are filled in place, so the caller's own references see the groups once
     * the scan ends.
     */
    public final ArrayList containsMatches;
    public final ArrayList prefixMatches;
    public final ArrayList results;
    /**
     * Compared as given against lowercased item text, so it has to be lowercase already;
     * ContactSearchView.filter lowercases it before building this runnable.
     */
    public final String query;
    public final List list;

    /**
     * Kinds 0, 1 and the default use the fields as named: list is the input, prefixMatches and
     * containsMatches collect the two groups, and results receives them in that order.
     */
    public ContactFilterRunnable(Object activity, List list, String query, ArrayList prefixMatches, ArrayList containsMatches, ArrayList results, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.list = list;
        this.query = query;
        this.prefixMatches = prefixMatches;
        this.containsMatches = containsMatches;
        this.results = results;
    }

    /**
     * Builds kind 2, where the roles shift: prefixMatches is the input, containsMatches takes the
     * items that start with the query, results takes the other matches, and list receives both
     * groups in that order.
     */
    public ContactFilterRunnable(SearchActivity activity, ArrayList prefixMatches, String query, ArrayList containsMatches, ArrayList results, ArrayList list) {
        this.kind = 2;
        this.activity = activity;
        this.prefixMatches = prefixMatches;
        this.query = query;
        this.containsMatches = containsMatches;
        this.results = results;
        this.list = list;
    }

    // Items starting with the query are collected first, the other matches after them.
    @Override
    public final void run() {
        int i = this.kind;
        String query = this.query;
        ArrayList results = this.results;
        ArrayList prefixMatches = this.prefixMatches;
        ArrayList containsMatches = this.containsMatches;
        Object activity = this.activity;
        List list = this.list;
        // Each case loops until it returns, so no case falls through into the next.
        switch (i) {
            case 1:
                Iterator recentIterator = ((List) list).iterator();
                while (true) {
                    if (!recentIterator.hasNext()) {
                        results.addAll(prefixMatches);
                        results.addAll(containsMatches);
                        Thread thread = ((ActivityRecentList) activity).searchThread;
                        // The follow-up is posted only while the owner's current searchThread is
                        // set and not interrupted; otherwise the lists stay filled and nothing is
                        // posted.
                        if (thread != null && !thread.isInterrupted()) {
                            new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 19));
                        }
                        return;
                    }
                    CallLogRecord record = (CallLogRecord) recentIterator.next();
                    // A null record ends the scan at once, with nothing appended to results and
                    // nothing posted.
                    if (record == null) {
                        return;
                    }
                    Thread running = ((ActivityRecentList) activity).searchThread;
                    // Checked before each record, so a cleared or interrupted search stops within
                    // one item.
                    if (running == null || running.isInterrupted()) {
                        return;
                    }
                    String displayName = record.displayName;
                    // The name is tested first, and the number only when the name is null or lacks
                    // the query. For query "12", a nameless record with number "1234" goes to
                    // prefixMatches, "5123" goes to containsMatches, and "999" is skipped.
                    if (displayName != null && displayName.toLowerCase().contains(query)) {
                        if (record.displayName.toLowerCase().startsWith(query)) {
                            prefixMatches.add(record);
                            continue;
                        }
                    } else {
                        if (record.callNumber == null || !record.callNumber.toLowerCase().contains(query)) {
                            continue;
                        }
                        if (record.callNumber.toLowerCase().startsWith(query)) {
                            prefixMatches.add(record);
                            continue;
                        }
                    }
                    containsMatches.add(record);
                }
            case 2:
                // In this kind prefixMatches holds the input list, as set by the second
                // constructor.
                Iterator contactIterator = prefixMatches.iterator();
                while (true) {
                    // Output goes into list: first the prefix hits held in containsMatches, then
                    // the other hits held in results.
                    if (!contactIterator.hasNext()) {
                        ((ArrayList) list).addAll(containsMatches);
                        ((ArrayList) list).addAll(results);
                        Thread thread = ((SearchActivity) activity).searchThread;
                        if (thread != null && !thread.isInterrupted()) {
                            new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 29));
                        }
                        return;
                    }
                    ContactModel contact = (ContactModel) contactIterator.next();
                    Thread running = ((SearchActivity) activity).searchThread;
                    if (running == null || running.isInterrupted()) {
                        return;
                    }
                    // getName() and getSearchAblePhoneNumbers() are lowercased without null
                    // checks, so both have to return non-null for every contact in this kind and
                    // in the default kind.
                    if (contact.getName().toLowerCase().contains(query)) {
                        if (contact.getName().toLowerCase().startsWith(query)) {
                            containsMatches.add(contact);
                            continue;
                        }
                    } else {
                        if (!contact.getSearchAblePhoneNumbers().toLowerCase().contains(query)) {
                            continue;
                        }
                        if (contact.getSearchAblePhoneNumbers().toLowerCase().startsWith(query)) {
                            containsMatches.add(contact);
                            continue;
                        }
                    }
                    results.add(contact);
                }
            case 0:
                Iterator callIterator = ((List) list).iterator();
                while (true) {
                    if (!callIterator.hasNext()) {
                        results.addAll(prefixMatches);
                        results.addAll(containsMatches);
                        Thread thread = ((ContactSearchView) activity).searchThread;
                        if (thread != null && !thread.isInterrupted()) {
                            new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, 12));
                        }
                        return;
                    }
                    CallLogRecord record = (CallLogRecord) callIterator.next();
                    // This per-record check looks only for a null searchThread, not an interrupted
                    // one, so a scan of this kind runs to the end of the list, and the final
                    // isInterrupted test decides whether to post.
                    if (record == null || ((ContactSearchView) activity).searchThread == null) {
                        return;
                    }
                    String displayName = record.displayName;
                    // Uses the same name-then-number rule as kind 1.
                    if (displayName != null && displayName.toLowerCase().contains(query)) {
                        if (record.displayName.toLowerCase().startsWith(query)) {
                            prefixMatches.add(record);
                            continue;
                        }
                    } else {
                        String callNumber = record.callNumber;
                        if (callNumber == null || !callNumber.toLowerCase().contains(query)) {
                            continue;
                        }
                        if (record.callNumber.toLowerCase().startsWith(query)) {
                            prefixMatches.add(record);
                            continue;
                        }
                    }
                    containsMatches.add(record);
                }
            default:
                // Any kind other than 0, 1 and 2 lands here. It scans contacts and ends with a
                // CallUiTask post instead of a TaskRunnable.
                Iterator speedDialIterator = ((List) list).iterator();
                while (true) {
                    if (!speedDialIterator.hasNext()) {
                        results.addAll(prefixMatches);
                        results.addAll(containsMatches);
                        Thread thread = ((SpeedDialActivity) activity).searchThread;
                        if (thread != null && !thread.isInterrupted()) {
                            new Handler(Looper.getMainLooper()).post(new CallUiTask(this, 2));
                        }
                        return;
                    }
                    ContactModel contact = (ContactModel) speedDialIterator.next();
                    Thread running = ((SpeedDialActivity) activity).searchThread;
                    if (running == null || running.isInterrupted()) {
                        return;
                    }
                    if (contact.getName().toLowerCase().contains(query)) {
                        if (contact.getName().toLowerCase().startsWith(query)) {
                            prefixMatches.add(contact);
                            continue;
                        }
                    } else {
                        if (!contact.getSearchAblePhoneNumbers().toLowerCase().contains(query)) {
                            continue;
                        }
                        if (contact.getSearchAblePhoneNumbers().toLowerCase().startsWith(query)) {
                            prefixMatches.add(contact);
                            continue;
                        }
                    }
                    containsMatches.add(contact);
                }
        }
    }
}
