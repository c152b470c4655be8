package m5;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.AskPopupActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.contacts.data.CallLogRecord;
import app.device.CallUtils;
import n5.ResponseAdapter;

/**
 * The after-call popup's two callbacks. As the observer of the number's call history (summaryDao
 * getSummary, newest first) it shows the last call (type icon and name, day and time, length) and
 * the number of calls. As the quick-reply listener it opens an SMS to the number with the tapped
 * reply and closes the popup.
 */
public final class SummaryObserver implements Observer<List<CallLogRecord>>, ResponseAdapter.ResponseListener {
    public final AskPopupActivity activity;

    public SummaryObserver(AskPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<CallLogRecord> calls) {
        AskPopupActivity activity = this.activity;
        if (calls == null || calls.isEmpty()) {
            activity.relCallSummary.setVisibility(View.GONE);
            activity.tvTotalSummary.setText(activity.getString(R.string.after_total_calls, 0));
            return;
        }
        CallLogRecord last = calls.get(0);
        int type = 0;
        try {
            type = Integer.parseInt(last.callType);
        } catch (Exception ignored) {
        }
        activity.relCallSummary.setVisibility(View.VISIBLE);
        activity.ivType.setImageResource(CallUtils.getCallTypeIcon(type));
        activity.typeName.setText(CallUtils.getCallTypeLabel(type));
        long date = 0L;
        try {
            date = Long.parseLong(last.date);
        } catch (Exception ignored) {
        }
        activity.tvTime.setText(CallUtils.formatDate(activity, new Date(date)) + "  "
                + new SimpleDateFormat("h:mm a", Locale.getDefault()).format(new Date(date)));
        activity.tvDuration.setText(CallUtils.formatDuration(last.duration));
        activity.tvTotalSummary.setText(activity.getString(R.string.after_total_calls, calls.size()));
    }

    @Override
    public void onResponseClick(String response) {
        AskPopupActivity activity = this.activity;
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (activity.number == null ? "" : activity.number)));
            intent.putExtra("sms_body", response);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
