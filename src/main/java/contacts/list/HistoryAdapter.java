/*
 * Binds call-log records into rows that show a date header, a call-type icon, a time and a label
 * made of the type and duration. Each bind attaches a click listener and a long-click listener
 * (mode 2) that lead back into this adapter. On a long press in selection mode, toggleSelection
 * updates the record's selected flag, the row's look and the host screen's selected list and count
 * together. Check marks appear only when the adapter was built with selectionMode set and the
 * host's isSearching flag is on, so the host must set that flag and redraw for them to show.
 */
package contacts.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.HistoryActivity;

import base.BaseActivity;
import app.calllog.OptionClickListener;
import app.contacts.data.CallLogRecord;
import app.device.CallUtils;
import callbacks.ResultObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class HistoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Elements are cast to CallLogRecord on bind. Each row's header is compared only with the row
     * just before it, so rows of the same date share one header only when they are next to each
     * other.
     */
    public final List items;
    public final ResultObserver listener;
    /**
     * Fixed at construction. When it is false, rows never show check marks, and
     * ItemLongClickListener ignores long presses on this adapter.
     */
    public final boolean selectionMode;

    public HistoryAdapter(BaseActivity activity, List list, boolean selectionMode, ResultObserver consentListener) {
        this.context = activity;
        this.items = list;
        this.selectionMode = selectionMode;
        this.listener = consentListener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        String str;
        CallLogViewHolder2 callLogViewHolder2 = (CallLogViewHolder2) viewHolder;
        String str2 = null;
        CallLogRecord callLogModel = (CallLogRecord) items.get(i);
        // The last row hides its divider, so the list does not end with a line.
        if (i == items.size() - 1) {
            callLogViewHolder2.divider.setVisibility(View.GONE);
        } else {
            callLogViewHolder2.divider.setVisibility(View.VISIBLE);
        }
        callLogViewHolder2.typeIcon.setVisibility(View.VISIBLE);
        callLogViewHolder2.selectIcon.setVisibility(View.GONE);
        // Selection visuals are reset first because holders are recycled; without this, a row that
        // was checked when last bound would keep its check mark and activated look.
        callLogViewHolder2.itemView.setActivated(false);
        if (selectionMode && ((HistoryActivity) context).isSearching) {
            callLogViewHolder2.selectIcon.setVisibility(View.VISIBLE);
            callLogViewHolder2.typeIcon.setVisibility(View.GONE);
            if (callLogModel.selected) {
                callLogViewHolder2.itemView.setActivated(true);
                callLogViewHolder2.selectIcon.setImageResource(R.drawable.ic_check);
            } else {
                callLogViewHolder2.itemView.setActivated(false);
                callLogViewHolder2.selectIcon.setImageResource(R.drawable.ic_uncheck);
            }
        }
        // date holds epoch milliseconds as a string; a value that is not numeric makes
        // Long.valueOf throw NumberFormatException.
        String formatDate = CallUtils.formatDate(context, new Date(Long.valueOf(callLogModel.date).longValue()));
        callLogViewHolder2.dividerView.setText(formatDate);
        // Show the date header only when it differs from the previous row's date
        if (i <= 0 || items.get(i - 1) == null || items.size() <= i) {
            str = null;
        } else {
            str = CallUtils.formatDate(context, new Date(Long.valueOf(((CallLogRecord) items.get(i - 1)).date).longValue()));
        }
        // Example: calls at 09:00 and 17:00 on the same day format to the same date, so the second
        // row hides its header. The first row has no previous date (str is null), so its header
        // always shows.
        if (str == null || !str.equals(formatDate)) {
            callLogViewHolder2.dividerView.setVisibility(View.VISIBLE);
        } else {
            callLogViewHolder2.dividerView.setVisibility(View.GONE);
        }
        // callType is a numeric string; Integer.parseInt throws NumberFormatException on anything
        // else.
        callLogViewHolder2.typeIcon.setImageResource(CallUtils.getCallTypeIcon(Integer.parseInt(callLogModel.callType)));
        // The pattern "h:mm aa" gives a 12-hour time with an AM/PM marker, so 14:05 shows as "2:05
        // PM" in an English locale. It is built fresh on each bind, using the current default
        // locale.
        callLogViewHolder2.timeView.setText(new SimpleDateFormat("h:mm aa", Locale.getDefault()).format(new Date(Long.valueOf(callLogModel.date).longValue())));
        // A duration of "" or "0" shows the type label alone. Any other value appends ", " and the
        // formatted duration to the label.
        if (!callLogModel.duration.equals("") && !callLogModel.duration.equals("0")) {
            String formatDuration = CallUtils.formatDuration(callLogModel.duration);
            str2 = CallUtils.getCallTypeLabel(Integer.parseInt(callLogModel.callType)) + ", " + formatDuration;
        } else {
            str2 = CallUtils.getCallTypeLabel(Integer.parseInt(callLogModel.callType));
        }
        callLogViewHolder2.typeView.setText(str2);
        // New listeners are attached on every bind and capture this position and record, so a
        // recycled holder always acts on the record it currently shows.
        callLogViewHolder2.itemView.setOnClickListener(new OptionClickListener(i, 4, this, callLogViewHolder2, callLogModel));
        callLogViewHolder2.itemView.setOnLongClickListener(new ItemLongClickListener(this, callLogViewHolder2, callLogModel, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CallLogViewHolder2(LayoutInflater.from(context).inflate(R.layout.call_log_details_row, viewGroup, false));
    }

    /**
     * Flips model.selected and keeps the host HistoryActivity in step with it: the filterMode
     * counter, the "N selected" title, the row's check icon and activated state, and the
     * selectedCalls list. Example: with 2 rows selected, toggling an unselected row raises
     * filterMode to 3 and the title reads "3 selected". The context must be a HistoryActivity, or
     * the cast throws ClassCastException.
     */
    public static void toggleSelection(HistoryAdapter historyAdapter, Context context, final CallLogViewHolder2 holder, final CallLogRecord model) {
        if (model.selected) {
            ((HistoryActivity) context).filterMode--;
            ((HistoryActivity) context).titleText.setText(((HistoryActivity) context).filterMode + " selected");
            holder.selectIcon.setImageResource(R.drawable.ic_uncheck);
            holder.itemView.setActivated(false);
            model.selected = false;
            ((HistoryActivity) context).selectedCalls.remove(model);
        } else {
            ((HistoryActivity) context).filterMode++;
            ((HistoryActivity) context).titleText.setText(((HistoryActivity) context).filterMode + " selected");
            holder.selectIcon.setImageResource(R.drawable.ic_check);
            holder.itemView.setActivated(true);
            model.selected = true;
            ((HistoryActivity) context).selectedCalls.add(model);
        }
        ((HistoryActivity) context).selectedCalls = ((HistoryActivity) context).selectedCalls;
    }
}
