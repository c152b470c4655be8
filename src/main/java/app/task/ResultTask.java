package app.task;

import android.provider.CallLog;

import com.zentarel.phonecontacts.addressbook.activity.MainActivity;

import java.util.List;

import app.call.BlockedNumberLookup;
import app.contacts.data.CallLogRecord;
import app.contacts.data.DatabaseHolder;
import app.ui.listeners.DeleteDialogClickListener;
import contacts.list.PositionClickListener;
import contacts.list.SpeedDialAdapter;

/**
 * The step that follows background work, chosen by kind, for the item at index:
 * 1 deletes the selected call-history entry at index (its calls in the system call log and in
 * CallLogDbModel); it runs inside the caller's transaction.
 * 2 drops the speed-dial row at index, already deleted from the database, and redraws the list.
 * 4 tells a call-state listener that its number lookup is done (index is the call state).
 */
public final class ResultTask implements Runnable {
    public final int index;
    public final int kind;
    public final Object target;

    public ResultTask(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                MainActivity activity = ((DeleteDialogClickListener) target).parentListener.activity;
                CallLogRecord record = (CallLogRecord) activity.historySelectedItems.get(index);
                List<String> callIds = record.items;
                for (String callId : callIds) {
                    activity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, CallLog.Calls._ID + " = ?", new String[] { callId });
                    DatabaseHolder.getDatabase(activity).database.callLogDao().deleteByCallId(callId);
                }
                break;
            }
            case 2: {
                SpeedDialAdapter adapter = (SpeedDialAdapter) ((PositionClickListener) target).adapter;
                adapter.items.remove(index);
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                ((BlockedNumberLookup) target).onLookupFinished(index);
                break;
        }
    }
}
