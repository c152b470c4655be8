/*
 * Dispatches taps on the settings screen's rows by the option given at construction. Rows that own
 * a switch (options 0, 1, 10, 11 and the default) flip that switch. Because setChecked always
 * changes the state here, any checked-change listener on the switch runs, so a tap on the row and
 * a tap on the switch take the same path. The other options open screens, send the user to the
 * store or a share chooser, go back, or start the billing connection. The store and share paths
 * call appPrefs.setAppOn(true) before leaving the app.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.AboutActivity;
import com.zentarel.phonecontacts.addressbook.activity.ActivityBlockCallList;
import com.zentarel.phonecontacts.addressbook.activity.LanguageActivity;
import com.zentarel.phonecontacts.addressbook.activity.PrivacyPolicyActivity;
import com.zentarel.phonecontacts.addressbook.activity.QuickResponseActivity;
import com.zentarel.phonecontacts.addressbook.activity.SettingsActivity;

public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final int option;
    public SettingsClickListener(SettingsActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }
    @Override
    public void onClick(View v) {
        switch (option) {
            case 0:
                // Flipping instead of setting a fixed value keeps the row tap in step with the
                // switch's current state.
                activity.dialpadSoundSwitch.setChecked(!activity.dialpadSoundSwitch.isChecked());
                break;
            case 1:
                activity.enableCallDialogSwitch.setChecked(!activity.enableCallDialogSwitch.isChecked());
                break;
            case 2:activity.startActivity(new Intent(activity, ActivityBlockCallList.class));
                break;
            case 3:activity.appPrefs.setAppOn(true);
                // The store listing URL is built from this app's own package name.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                break;
            case 4:activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            case 5:activity.appPrefs.setAppOn(true);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.app_name));
                // The recommendation text embeds the same store URL, wrapped in blank lines.
                sharingIntent.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                activity.startActivity(Intent.createChooser(sharingIntent, "choose one"));
                break;
            // Back is delegated to the activity, so its own back handling applies.
            case 6:activity.onBackPressed();
                break;
            case 7:activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                break;
            case 8:
                // Build the billing client and connect; the listener handles the result
                BillingClient.Builder clientBuilder = BillingClient.newBuilder(activity);
                PendingPurchasesParams.Builder pendingParams = PendingPurchasesParams.newBuilder();
                // One-time products are enabled for pending purchases. The purchase listener then
                // ignores purchases that are still pending.
                pendingParams.enableOneTimeProducts();
                clientBuilder.enablePendingPurchases(pendingParams.build());
                clientBuilder.setListener(new SettingsBillingListener(activity));
                // The client is stored on the activity so that SettingsBillingListener can query
                // products and launch flows through it. Each tap builds a new client and replaces
                // the reference to the previous one.
                activity.billingClient = clientBuilder.build();
                // A separate listener instance handles setup and disconnection; the one set above
                // receives purchase updates.
                activity.billingClient.startConnection(new SettingsBillingListener(activity));
                break;
            // isShowBack true is passed to the language screen as an extra.
            case 9:activity.startActivity(new Intent(activity, LanguageActivity.class).putExtra("isShowBack", true));
                break;
            case 10:activity.callerNameSwitch.setChecked(!activity.callerNameSwitch.isChecked());
                break;
            case 11:activity.afterCallSwitch.setChecked(!activity.afterCallSwitch.isChecked());
                break;
            case 12:activity.startActivity(new Intent(activity, QuickResponseActivity.class));
                break;
            // Any option above 12 lands here and flips the flash switch.
            default:
                activity.flashSwitch.setChecked(!activity.flashSwitch.isChecked());
                break;
        }
    }
}
