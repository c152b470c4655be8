/*
 * Handles the start screen's buttons: kind 0 opens the privacy policy, and any other kind moves on
 * only when the agreement checkbox is ticked. Ticking stores the "isAggriment" preference as true
 * before openNextScreen, and an unticked box shows a toast and stays put.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.PrivacyPolicyActivity;
import com.zentarel.phonecontacts.addressbook.activity.StartActivity;

public final class StartAgreementListener implements View.OnClickListener {
    public final int kind;
    public final StartActivity activity;

    public StartAgreementListener(StartActivity startActivity, int kind) {
        this.kind = kind;
        this.activity = startActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                return;
            default:
                if (activity.checkBox.isChecked()) {
                    // The preference is saved before moving on, so the accepted state is kept even
                    // though the screen changes.
                    BoloApplication.instance.putBooleanPref("isAggriment", true);
                    activity.openNextScreen();
                    return;
                }
                // With the box unticked, nothing is stored and the user stays on this screen.
                Toast.makeText(activity, activity.getString(R.string.please_check_privacy_policy), Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
