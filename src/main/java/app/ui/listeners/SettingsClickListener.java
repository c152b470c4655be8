package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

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
                activity.callerNameSwitch.setChecked(!activity.callerNameSwitch.isChecked());
                break;
            case 1:
                activity.afterCallSwitch.setChecked(!activity.afterCallSwitch.isChecked());
                break;
            case 2:activity.startActivity(new Intent(activity, ActivityBlockCallList.class));
                break;
            case 3:activity.dataHelper.setExternalLaunch(true);
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                break;
            case 4:activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            case 5:activity.dataHelper.setExternalLaunch(true);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.app_name));
                sharingIntent.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n");
                activity.startActivity(Intent.createChooser(sharingIntent, "choose one"));
                break;
            case 6:activity.onBackPressed();
                break;
            case 7:activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                break;
            case 8:
                // Build the billing client and connect; the listener handles the result
                e4.c_2 clientBuilder = new e4.c_2(activity);
                e4.n_2 pendingParams = new e4.n_2();
                pendingParams.a = true;
                clientBuilder.a = new e4.n_2(pendingParams.b);
                clientBuilder.c = new SettingsBillingListener(activity);
                activity.billingClient = clientBuilder.a();
                activity.billingClient.d(new SettingsBillingListener(activity));
                break;
            case 9:activity.startActivity(new Intent(activity, LanguageActivity.class).putExtra("isShowBack", true));
                break;
            case 10:activity.darkModeSwitch.setChecked(!activity.darkModeSwitch.isChecked());
                break;
            case 11:activity.callDialogSwitch.setChecked(!activity.callDialogSwitch.isChecked());
                break;
            case 12:activity.startActivity(new Intent(activity, QuickResponseActivity.class));
                break;
            default:
                activity.dialPadSoundSwitch.setChecked(!activity.dialPadSoundSwitch.isChecked());
                break;
        }
    }
}
