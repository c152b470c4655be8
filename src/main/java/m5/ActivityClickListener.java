package m5;

import android.content.Intent;
import android.view.View;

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
                AskPopupActivity.styleSummaryViews(activity);
                if (activity.selectedTypeface != null) {
                    activity.tvSummary.setTypeface(activity.selectedTypeface);
                }
                activity.tvSummary.setTextColor(activity.getColor(R.color.logoColor));
                activity.dotedSummary.setVisibility(View.VISIBLE);
                activity.linSummaryMain.setVisibility(View.VISIBLE);
                activity.rcvMessage.setVisibility(View.GONE);
                return;
            case 4:
                AskPopupActivity.styleSummaryViews(activity);
                if (activity.selectedTypeface != null) {
                    activity.tvMessage.setTypeface(activity.selectedTypeface);
                }
                activity.tvMessage.setTextColor(activity.getColor(R.color.logoColor));
                activity.dotedMessage.setVisibility(View.VISIBLE);
                activity.linSummaryMain.setVisibility(View.GONE);
                activity.rcvMessage.setVisibility(View.VISIBLE);
                return;
            default:
                activity.finish();
        }
    }
}
