/*
 * Handles long presses that start or extend a selection in three lists, choosing the list by the
 * mode given at construction. Modes 0 and 1 toggle a contact, in the contact list or on the main
 * screen, and refresh a section adapter. Any other mode toggles a call record in the history list,
 * but only if that adapter was built in selection mode. Every branch returns true, so the long
 * press is consumed and no ordinary click follows it.
 */
package contacts.list;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.activity.HistoryActivity;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import app.call.fragment.ContactListFragment;
import app.contacts.data.CallLogRecord;
import contacts.base.SectionListAdapter;

import java.io.Serializable;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Serializable item;
    /**
     * Mode 0 expects ContactAdapter with ContactViewHolder, mode 1 expects ContactListAdapter with
     * ContactViewHolder3, and every other value expects HistoryAdapter with CallLogViewHolder2.
     * Any mismatch throws ClassCastException.
     */
    public final int mode;

    public ItemLongClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, Serializable item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.mode;
        Serializable serializable = this.item;
        RecyclerView.ViewHolder holder = this.holder;
        RecyclerView.Adapter adapter = this.adapter;
        switch (i) {
            case 0:
                ContactAdapter contactAdapter = (ContactAdapter) adapter;
                ContactAdapter.toggleSelection(contactAdapter, contactAdapter.context, (ContactViewHolder) holder, (ContactModel) serializable);
                if (!((ActivityContactList) contactAdapter.context).selectionMode) {
                    ((ActivityContactList) contactAdapter.context).selectionMode = true;
                    contactAdapter.notifyDataSetChanged();
                }
                // Here the section adapter is refreshed on every long press, not only when
                // selection mode starts, as it is in the plain click handler.
                SectionListAdapter contactSelectionCallback = ((ActivityContactList) contactAdapter.context).contactAdapter;
                if (contactSelectionCallback != null) {
                    contactSelectionCallback.refresh();
                }
                return true;
            case 1:
                ContactListAdapter contactListAdapter = (ContactListAdapter) adapter;
                ContactListAdapter.toggleSelection(contactListAdapter, contactListAdapter.context, (ContactViewHolder3) holder, (ContactModel) serializable);
                // The main screen keeps its own isContactSelecting flag. The static section
                // adapter from ContactListFragment is refreshed only when selection starts, and
                // this adapter is not redrawn here.
                if (!((MainActivity) contactListAdapter.context).isContactSelecting) {
                    ((MainActivity) contactListAdapter.context).isContactSelecting = true;
                    SectionListAdapter contactSelectionCallback2 = ContactListFragment.contactsTask;
                    if (contactSelectionCallback2 != null) {
                        contactSelectionCallback2.refresh();
                    }
                }
                return true;
            default:
                HistoryAdapter historyAdapter = (HistoryAdapter) adapter;
                // When selectionMode is off, the long press changes nothing but is still consumed.
                if (historyAdapter.selectionMode) {
                    CallLogViewHolder2 callLogViewHolder = (CallLogViewHolder2) holder;
                    CallLogRecord callLogModel = (CallLogRecord) serializable;
                    Context context = historyAdapter.context;
                    HistoryAdapter.toggleSelection(historyAdapter, context, callLogViewHolder, callLogModel);
                    // isSearching is the flag HistoryAdapter checks before it shows check marks,
                    // so setting it and redrawing makes the marks appear on every row.
                    if (!((HistoryActivity) context).isSearching) {
                        ((HistoryActivity) context).isSearching = true;
                        historyAdapter.notifyDataSetChanged();
                    }
                }
                return true;
        }
    }
}
