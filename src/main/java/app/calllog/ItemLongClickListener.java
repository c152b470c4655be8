/*
 * Long-pressing a call log row clears the shared expanded-row marker and toggles that entry's
 * selection. If the MainActivity host is not yet in history selection mode, it turns the mode on
 * and asks the adapter to rebind every row. It returns true to consume the press, so no click
 * follows.
 */
package app.calllog;

import android.view.View;

import app.call.res.ContactUtils;
import app.contacts.data.CallLogRecord;

import com.zentarel.phonecontacts.addressbook.activity.MainActivity;

public final class ItemLongClickListener implements View.OnLongClickListener {    public final CallLogRecord entry;
    public final CallLogAdapter adapter;    public final CallLogViewHolder holder;

    public ItemLongClickListener(CallLogAdapter adapter, CallLogViewHolder holder, CallLogRecord entry) {
        this.adapter = adapter;
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public final boolean onLongClick(View view) {
        CallLogAdapter adapter = this.adapter;
        ContactUtils.defaultSubId = -1;
        CallLogAdapter.toggleSelection(adapter, adapter.activity, this.holder, this.entry);
        MainActivity mainActivity = (MainActivity)adapter.activity;
        if (!mainActivity.isHistorySelecting) {
            mainActivity.isHistorySelecting = true;
            adapter.notifyDataSetChanged();
        }

        return true;
    }
}
