/*
 * Shows contacts grouped into sections, one outer row per section. Each row holds a header and a
 * nested swipeable list of that section's contacts. sections is a list of lists of ContactModel,
 * and the first contact of each list supplies the letter used for the header and for the
 * fast-scroll index. getSections fills three tables that getPositionForSection and
 * getSectionForPosition then read, so it must run before them. searchQuery is handed to each
 * nested adapter when its row is bound.
 */
package contacts.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SectionIndexer;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView;
import com.tsuryo.swipeablerv.SwipeableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.SectionSwipeListener;
import telephony.CallHelper;
import contacts.base.ClickActionListener;
import contacts.base.SectionListAdapter;
import contacts.base.RowViewHolder;

public final class ContactSectionAdapter extends SectionListAdapter implements SectionIndexer {
    public final RecyclerView recyclerView;
    public final Context context;
    public final CallHelper contactImageLoader;

    /**
     * Each element is an ArrayList of ContactModel for one section, and its size is the outer item
     * count.
     */
    public ArrayList sections = new ArrayList();
    /**
     * Passed as the filter to every nested adapter at bind time, so a change shows only after rows
     * are bound again.
     */
    public String searchQuery = "";
    /**
     * Fast-scroll tables filled only by getSections: the labels in order, the section where each
     * label starts, and the label index of each non-empty section.
     */
    public ArrayList sectionLabels = new ArrayList();
    public ArrayList sectionStartPositions = new ArrayList();
    public ArrayList sectionIndexes = new ArrayList();

    @Override
    public final int getItemCount() {
        return sections.size();
    }

    public ContactSectionAdapter(Context context, ArrayList list, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        // The copy keeps later changes to the caller's outer list from altering this adapter,
        // though the inner section lists are still shared.
        sections.clear();
        sections = new ArrayList(list);
        contactImageLoader = new CallHelper(context);
    }

    @Override
    public final void onBindViewHolder(RowViewHolder holder, int position) {
        SectionHeaderHolder sectionHeaderHolder = (SectionHeaderHolder) holder;
        // A null or empty section leaves the holder untouched, so a recycled row keeps its
        // previous content.
        if (sections.get(position) != null && ((ArrayList) sections.get(position)).size() > 0) {
            String str = ((ContactModel) ((ArrayList) sections.get(position)).get(0)).getFirstLetter();

            AppCompatTextView appCompatTextView = sectionHeaderHolder.dividerView;
            appCompatTextView.setText(str);
            // A first letter of exactly "Favorites" marks the favourites section and shows its
            // icon.
            if (((ContactModel) ((ArrayList) sections.get(position)).get(0)).getFirstLetter().equals("Favorites")) {
                sectionHeaderHolder.favoriteIcon.setVisibility(View.VISIBLE);
            } else {
                sectionHeaderHolder.favoriteIcon.setVisibility(View.GONE);
            }

            String str3 = null;

            // At position 0, str3 stays null, so the first section's header is always shown.
            if (position > 0 && sections.size() > position) {
                if (sections.get((position - 1)) != null && ((ArrayList) sections.get((position - 1))).size() > 0) {
                    str3 = ((ContactModel) ((ArrayList) sections.get((position - 1))).get(0)).getFirstLetter();
                }
            }
            // The header is shown only when the letter differs from the previous section's letter
            if (str3 == null || !str3.equals(((ContactModel) ((ArrayList) sections.get(position)).get(0)).getFirstLetter())) {
                appCompatTextView.setVisibility(View.VISIBLE);
            } else {
                appCompatTextView.setVisibility(View.GONE);
                // Hiding the header also hides the icon, which may have been made visible above
                // for a favourites section.
                sectionHeaderHolder.favoriteIcon.setVisibility(View.GONE);
            }

            // Inner Recycler View
            SwipeableRecyclerView swipeableRecyclerView = sectionHeaderHolder.recyclerView;
            Context context = swipeableRecyclerView.getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            // Asks the nested list to prefetch as many rows as the section holds when the outer
            // list brings it into view.
            linearLayoutManager.setInitialPrefetchItemCount(((ArrayList) sections.get(position)).size());
            swipeableRecyclerView.setLayoutManager(linearLayoutManager);

            Context context2 = this.context;
            List item = ((List) sections.get(position));
            SwipeableRecyclerView view = sectionHeaderHolder.recyclerView;

            // A new nested adapter is built on every bind, so no adapter state carries over when a
            // holder is recycled for another section.
            ContactListAdapter adapter = new ContactListAdapter(context2, item, view, recyclerView, position);
            adapter.host = new ClickActionListener(this, 0);
            adapter.filterQuery = searchQuery;
            adapter.searchByNumber = true;

            swipeableRecyclerView.setAdapter(adapter);
            // Swipes in the nested list report to a listener that carries this section's position
            // and this adapter.
            swipeableRecyclerView.setListener(new SectionSwipeListener(position, 2, this));
        }
    }

    @Override
    public final RowViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        return new SectionHeaderHolder(LayoutInflater.from(context).inflate(R.layout.row_contact_alllist, recyclerView, false));
    }

    @Override
    public int getPositionForSection(int i) {
        // Valid only after getSections has filled the table. An index outside it throws
        // IndexOutOfBoundsException.
        return (Integer) sectionStartPositions.get(i);
    }

    @Override
    public int getSectionForPosition(int i) {
        // Any lookup failure, such as a position past the table, yields -1 instead of an
        // exception.
        try {
            if (sectionIndexes.get(i) != null) {
                return (Integer) sectionIndexes.get(i);
            }
        } catch (Exception unused) {

        }
        return -1;
    }

    // Rebuilds the fast-scroll index: labels, the start position of each label and the label of each position
    @Override
    public Object[] getSections() {
        // Each call starts from new tables, so the index reflects the sections as they are now.
        sectionLabels = new ArrayList();
        sectionStartPositions = new ArrayList();
        sectionIndexes = new ArrayList();

        String objects = "";

        // Example with first letters Favorites (a favourite), A, A, B. Section 0 gives labels [★]
        // and starts [0]. Section 1 adds A with start 1. Section 2 finds A already present.
        // Section 3 adds B with start 3. The indexes become [0, 1, 1, 2]. Only section 0 can
        // become ★, and empty sections add nothing.
        if (sections.size() > 0) {
            int count = sections.size();
            int i = 0;
            while (i < count) {
                if (((ArrayList) sections.get(i)).size() > 0) {
                    if (i == 0 && ((ContactModel) ((ArrayList) sections.get(i)).get(0)).isFavorite()) {
                        sectionLabels.add("★");
                        sectionStartPositions.add(i);
                    } else {
                        objects = String.valueOf(((ContactModel) ((ArrayList) sections.get(i)).get(0)).getFirstLetter()).toUpperCase();

                        if (!sectionLabels.contains(objects)) {
                            sectionLabels.add(objects);
                            sectionStartPositions.add(i);
                        }
                    }
                    // Records the index of the most recently added label, which is this section's
                    // own label when the letter was just added.
                    sectionIndexes.add(sectionLabels.size() - 1);
                }
                i++;
            }
        }
        return sectionLabels.toArray(new String[0]);
    }
}
