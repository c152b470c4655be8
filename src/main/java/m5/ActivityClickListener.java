package m5;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.AskPopupActivity;
import com.zentarel.phonecontacts.addressbook.activity.HistoryActivity;

/**
 * Clicks of the after-call popup (AskPopupActivity). Kind 0 (close) and 5, 6 (the dimmed area
 * around the card) close the popup; 1 and 2 (the last call and the call count) open the number's
 * call history and close the popup; 3 shows the summary tab and 4 the quick-reply tab.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final AskPopupActivity activity;
    public final int kind;

    public ActivityClickListener(AskPopupActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AskPopupActivity activity = this.activity;
        switch (kind) {
            case 1:
            case 2:
                activity.startActivity(new Intent(activity, HistoryActivity.class)
                        .putExtra("phoneNumber", activity.number)
                        .putExtra("displayName", activity.name));
                activity.finish();
                return;
            case 3:
                selectTab(activity, activity.tvSummary, activity.dotedSummary, true);
                return;
            case 4:
                selectTab(activity, activity.tvMessage, activity.dotedMessage, false);
                return;
            default:
                activity.finish();
        }
    }

    /** Marks the summary or the message tab (title and dot) and shows its page. */
    private static void selectTab(AskPopupActivity activity, TextView title, View dot, boolean summary) {
        AskPopupActivity.styleSummaryViews(activity);
        if (activity.selectedTypeface != null) {
            title.setTypeface(activity.selectedTypeface);
        }
        title.setTextColor(activity.getColor(R.color.logoColor));
        dot.setVisibility(View.VISIBLE);
        activity.linSummaryMain.setVisibility(summary ? View.VISIBLE : View.GONE);
        activity.rcvMessage.setVisibility(summary ? View.GONE : View.VISIBLE);
    }
}
