package contacts.list;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import java.util.ArrayList;

import contacts.base.SectionListAdapter;
import contacts.base.RowViewHolder;

/**
 * The block screen's contact picker (ActivityContactList): one row per letter section, each with
 * its header and the section's contacts in a nested ContactAdapter list. contacts is the list of
 * sections (each a list of ContactModel).
 */
public final class BlockContactListAdapter extends SectionListAdapter {
    public final ActivityContactList activity;
    public ArrayList contacts;
    /** The picker's search text while a search is active, else null (set by SearchTextWatcher). */
    public String searchText;

    public BlockContactListAdapter(ActivityContactList activity, ArrayList contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public RowViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        return new SwipeableListViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_contact_alllist, recyclerView, false));
    }

    @Override
    public void onBindViewHolder(RowViewHolder rowHolder, int position) {
        SwipeableListViewHolder holder = (SwipeableListViewHolder) rowHolder;
        ArrayList section = (ArrayList) contacts.get(position);
        if (section == null || section.isEmpty()) {
            holder.divider.setVisibility(View.GONE);
            holder.contactList.setAdapter(new ContactAdapter(activity, new ArrayList()));
            return;
        }
        String letter = ((ContactModel) section.get(0)).getFirstLetter();
        holder.divider.setText(letter);
        holder.divider.setVisibility(View.VISIBLE);
        holder.favoriteIcon.setVisibility(View.GONE);
        holder.contactList.setLayoutManager(new LinearLayoutManager(activity));
        holder.contactList.setAdapter(new ContactAdapter(activity, section));
    }
}
