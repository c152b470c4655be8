/*
 * One click handler serves two lists and picks its behaviour from the mode given at construction.
 * Mode 0 toggles a contact in the contact list; any other mode toggles a call record in the
 * recent-calls list. Both paths update the item's selected flag and its row's look. The first
 * toggle switches the host activity into selection mode and redraws the whole adapter, so every
 * row shows its selection controls. The adapter, holder and item are captured when the listener is
 * built, so each click acts on the record bound at that time.
 */
package contacts.list;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.activity.ActivityRecentList;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import app.contacts.data.CallLogRecord;
import contacts.base.SectionListAdapter;

import java.io.Serializable;

public final class ItemClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Serializable item;
    /**
     * The mode decides both the branch and the casts. Mode 0 expects a ContactAdapter,
     * ContactViewHolder and ContactModel; any other value expects a CallHistoryAdapter,
     * CallLogViewHolder and CallLogRecord. A mismatch throws ClassCastException.
     */
    public final int mode;

    public ItemClickListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, Serializable item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Serializable serializable = this.item;
        RecyclerView.ViewHolder holder = this.holder;
        RecyclerView.Adapter adapter = this.adapter;
        switch (i) {
            case 0:
                ContactAdapter contactAdapter = (ContactAdapter) adapter;
                ContactAdapter.toggleSelection(contactAdapter, contactAdapter.context, (ContactViewHolder) holder, (ContactModel) serializable);

                // Only the first selection turns selection mode on; later clicks just toggle. A
                // full notifyDataSetChanged is needed so every row, not only the tapped one,
                // rebinds with its selection UI. The activity's section adapter, if one is set, is
                // refreshed at the same moment.
                if (!((ActivityContactList) contactAdapter.context).selectionMode) {
                    ((ActivityContactList) contactAdapter.context).selectionMode = true;
                    contactAdapter.notifyDataSetChanged();
                    SectionListAdapter contactSelectionCallback = ((ActivityContactList) contactAdapter.context).contactAdapter;
                    if (contactSelectionCallback != null) {
                        contactSelectionCallback.refresh();
                    }
                }
                return;
            default:
                CallHistoryAdapter callHistoryAdapter = (CallHistoryAdapter) adapter;
                Activity act = (Activity) callHistoryAdapter.context;
                CallLogViewHolder callLogViewHolder = (CallLogViewHolder) holder;
                CallLogRecord callLogModel = (CallLogRecord) serializable;
                // Set when another selected call already has this record's number.
                boolean isExists = false;
                if (!callLogModel.selected) {
                    callLogViewHolder.checkIcon.setImageResource(R.drawable.ic_check);
                    callLogModel.selected = true;
                    callLogViewHolder.itemView.setActivated(true);
                    // Add the call only if no selected call has the same number
                    int i2 = 0;
                    while (true) {
                        if (i2 < ((ActivityRecentList) act).matchedCalls.size()) {
                            if (((CallLogRecord) ((ActivityRecentList) act).matchedCalls.get(i2)).callNumber.equals(callLogModel.callNumber)) {
                                isExists = true;
                                break;
                            }
                            i2++;
                        } else {
                            break;
                        }
                    }
                    if (!isExists) {
                        ((ActivityRecentList) act).matchedCalls.add(callLogModel);
                    }
                } else {
                    // Deselecting removes the record from matchedCalls. After either branch, the
                    // title shows the size of matchedCalls, and the add-block button is visible
                    // only while that size is above zero.
                    callLogViewHolder.checkIcon.setImageResource(R.drawable.ic_uncheck);
                    callLogModel.selected = false;
                    callLogViewHolder.itemView.setActivated(false);
                    ((ActivityRecentList) act).matchedCalls.remove(callLogModel);
                }
                ((ActivityRecentList) act).titleText.setText(((ActivityRecentList) act).matchedCalls.size() + " " + ((ActivityRecentList) act).getString(R.string.title_selected));
                ((ActivityRecentList) act).addBlockButton.setVisibility(((ActivityRecentList) act).matchedCalls.size() > 0 ? View.VISIBLE : View.GONE);
                // The first toggle sets selectionMode and redraws all rows; later toggles return
                // without a full refresh.
                if (!((ActivityRecentList) callHistoryAdapter.context).selectionMode) {
                    ((ActivityRecentList) callHistoryAdapter.context).selectionMode = true;
                    callHistoryAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
