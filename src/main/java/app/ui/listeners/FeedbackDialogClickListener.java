/*
 * Buttons of the rating and feedback dialog on the main screen. Code 0 closes the dialog and the
 * app's task, code 1 opens the app's store page, and any other code opens an email draft carrying
 * the app version. Both the rating and the feedback path set the isRating pref and call
 * setAppOn(true) on the ad manager before handing off to the other app.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;

public final class FeedbackDialogClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final Dialog dialog;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MainActivity activity = this.activity;
        Dialog dialog = this.dialog;


        switch (action) {
            case 0:
                dialog.dismiss();
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity.
                activity.finishAffinity();
                break;
            case 1: {
                BoloApplication instance = BoloApplication.instance;
                // The flag is set before the store opens, so it holds even if the user never
                // rates.
                instance.putBooleanPref("isRating", true);

                dialog.dismiss();
                activity.adManager.setAppOn(true);

                // The store URL is built from the running package name.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                activity.startActivity(intent);
                break;
            }
            default: {
                BoloApplication instance1 = BoloApplication.instance;
                instance1.putBooleanPref("isRating", true);

                dialog.dismiss();

                // Any exception while reading the version or starting an email app, such as none
                // handling mailto, ends in the toast. If only the launch fails, setAppOn(true) has
                // already run.
                try {
                    PackageManager packageManager = activity.getPackageManager();
                    String packageNameRef = activity.getPackageName();
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageNameRef, 0);
                    String versionName = packageInfo.versionName;

                    activity.adManager.setAppOn(true);
                    // ACTION_SENDTO with a bare "mailto:" URI limits the choice to email apps. The
                    // recipient, subject and body travel as extras.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    Uri mailto = Uri.parse("mailto:");
                    intent.setData(mailto);
                    String[] recipients = new String[]{"feedback@app.example"};
                    intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                    String message = "App version - " + versionName;
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(activity, "No email app found", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    public FeedbackDialogClickListener(
            MainActivity activity,
            Dialog dialog,
            int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

}
