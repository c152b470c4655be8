/*
 * Shows contacts grouped into sections, one row per group, each row hosting its own nested list
 * driven by a new ContactsAdapter. It also implements SectionIndexer so that a fast scroller can
 * map letters to groups. getSections rebuilds the label, start and per-group index lists that
 * getPositionForSection and getSectionForPosition then read, so it must run before them.
 */
package contacts.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;

import telephony.CallHelper;
import app.callbacks.SectionSwipeListener;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView;
import com.tsuryo.swipeablerv.SwipeableRecyclerView;

import contacts.base.ClickActionListener;
import contacts.base.SectionListAdapter;
import contacts.base.RowViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class SectionedContactAdapter extends SectionListAdapter implements SectionIndexer {
    /**
     * Groups of contacts; the first contact of a group supplies its letter and its favourite flag.
     */
    public ArrayList<ArrayList<ContactModel>> sections;
    public String filterText;
    public final Activity activity;
    public ArrayList<String> sectionLabels;
    public ArrayList<Integer> sectionStarts;
    public ArrayList<Integer> itemSections;
    public final CallHelper imageLoader;

    @Override
    public int getItemCount() {
        return this.sections.size();
    }

    /**
     * Throws when the index lies outside sectionStarts, which stays empty until getSections runs.
     */
    public final int getPositionForSection(int i) {
        return ((Number) this.sectionStarts.get(i)).intValue();
    }

    /**
     * Example: groups led by a favourite, then A, A and B, give labels [★, A, B], starts [0, 1, 3]
     * and per-group sections [0, 1, 1, 2]. Empty groups add nothing to itemSections.
     */
    public final Object[] getSections() {
        this.sectionLabels = new ArrayList();
        this.sectionStarts = new ArrayList();
        this.itemSections = new ArrayList();
        if (this.sections.size() > 0) {
            int size = this.sections.size();
            for (int i = 0; i < size; i++) {
                if (((ArrayList) this.sections.get(i)).size() > 0) {
                    // The star label is used only when the first group starts with a favourite.
                    if (i == 0 && ((ContactModel) ((ArrayList) this.sections.get(i)).get(0)).isFavorite()) {
                        this.sectionLabels.add("\u2605");
                        this.sectionStarts.add(Integer.valueOf(i));
                    } else {
                        String upperCase = String.valueOf(((ContactModel) ((ArrayList) this.sections.get(i)).get(0)).getFirstLetter()).toUpperCase();
                        if (!this.sectionLabels.contains(upperCase)) {
                            this.sectionLabels.add(upperCase);
                            this.sectionStarts.add(Integer.valueOf(i));
                        }
                    }
                    this.itemSections.add(Integer.valueOf(this.sectionLabels.size() - 1));
                }
            }
        }
        return this.sectionLabels.toArray(new String[0]);
    }

    /**
     * Returns -1 when the position has no entry, instead of letting the lookup throw.
     */
    public final int getSectionForPosition(int i) {
        try {
            if (this.itemSections.get(i) != null) {
                return ((Number) this.itemSections.get(i)).intValue();
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    @Override
    public final RowViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        return new SwipeableListViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.row_contact_alllist, recyclerView, false));
    }

    @Override
    public void onBindViewHolder(final RowViewHolder holder, final int i) {
        String firstLetter;

        // A null or empty group leaves the holder unchanged.
        if (this.sections.get(i) != null && ((ArrayList) this.sections.get(i)).size() > 0) {
            ((SwipeableListViewHolder) holder).divider.setText(((ContactModel) ((ArrayList) this.sections.get(i)).get(0)).getFirstLetter());
            // The favourite icon is shown only for the favourites group, and also hidden when the
            // divider is hidden below.
            if (((ContactModel) ((ArrayList) this.sections.get(i)).get(0)).getFirstLetter().equals("Favorites")) {
                ((SwipeableListViewHolder) holder).favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                ((SwipeableListViewHolder) holder).favoriteIcon.setVisibility(View.GONE);
            }
            // A group that repeats the previous group's letter hides its divider and icon, so
            // consecutive groups sharing a letter show a single header.
            if (i <= 0 || this.sections.size() <= i) {
                firstLetter = null;
            } else if (this.sections.get(i - 1) == null || ((ArrayList) this.sections.get(i - 1)).size() <= 0) {
                firstLetter = null;
            } else {
                firstLetter = ((ContactModel) ((ArrayList) this.sections.get(i - 1)).get(0)).getFirstLetter();
            }
            if (firstLetter == null || !firstLetter.equals(((ContactModel) ((ArrayList) this.sections.get(i)).get(0)).getFirstLetter())) {
                ((SwipeableListViewHolder) holder).divider.setVisibility(View.VISIBLE);
            } else {
                ((SwipeableListViewHolder) holder).divider.setVisibility(View.GONE);
                ((SwipeableListViewHolder) holder).favoriteIcon.setVisibility(View.GONE);
            }
            SwipeableRecyclerView swipeableRecyclerView = ((SwipeableListViewHolder) holder).contactList;
            // A new vertical layout manager and adapter are built on every bind; prefetching the
            // group size lets the whole nested group be prepared when the row is prefetched.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(swipeableRecyclerView.getContext(), 1, false);
            linearLayoutManager.setInitialPrefetchItemCount(((ArrayList) this.sections.get(i)).size());
            swipeableRecyclerView.setLayoutManager(linearLayoutManager);
            ContactsAdapter contactsAdapter = new ContactsAdapter(this.activity, (List) this.sections.get(i), swipeableRecyclerView);
            // The nested adapter gets the current filter text with number search turned on, and
            // the swipe listener receives the group index.
            contactsAdapter.callback = new ClickActionListener(this, 1);
            contactsAdapter.query = this.filterText;
            contactsAdapter.numberSearch = true;
            swipeableRecyclerView.setAdapter(contactsAdapter);
            swipeableRecyclerView.setListener(new SectionSwipeListener(i, 3, this));
        }
    }

    public SectionedContactAdapter(Activity activity, ArrayList<ArrayList<ContactModel>> contactGroups) {
        this.sections = new ArrayList<>();
        this.filterText = "";
        this.sectionLabels = new ArrayList<>();
        this.sectionStarts = new ArrayList<>();
        this.itemSections = new ArrayList<>();
        this.activity = activity;
        this.sections.clear();
        // Shallow copy of the caller's groups, so adding or removing groups in that list does not
        // change this adapter.
        this.sections = new ArrayList(contactGroups);
        this.imageLoader = new CallHelper(activity);
    }

}
