/*
 * Click handler for MainCallActivity buttons, with its action fixed at construction. Action 0
 * opens the app's own launch activity and closes the current screen. Any other action opens the
 * dialer prefilled with the activity's phone number and removes the activity's task.
 */
package callui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zentarel.phonecontacts.addressbook.callendservice.MainCallActivity;

public final class CallActionClickListener implements View.OnClickListener {
    public final int action;
    public final MainCallActivity activity;

    public CallActionClickListener(MainCallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public void onClick(View view) {
        MainCallActivity activity = this.activity;
        switch (this.action) {
            case 0 -> {
                try {
                    // getLaunchIntentForPackage returns null when the package has no launcher
                    // activity. In that case nothing starts and the activity stays open.
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                    if (intent != null) {
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            default -> {
                String number;
                number = activity.phoneNumber;
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    // A null phoneNumber becomes the text "tel:null" through string concatenation.
                    callIntent.setData(Uri.parse("tel:" + number));
                    activity.startActivity(callIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This runs after the try block, so the task is removed even when starting the
                // dialer throws.
                activity.finishAndRemoveTask();
            }
        }
    }
}
