/*
 * Click handler for PermissionDefaultDialer whose kind picks the action. Kind 0 opens the privacy
 * policy, kind 1 asks to become the default dialer, and any other value starts the runtime
 * permission request.
 */
package app.call.fragment;

import android.content.Intent;
import android.view.View;

import com.zentarel.phonecontacts.addressbook.activity.PrivacyPolicyActivity;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;

import app.common.AppUtils;

public final class PermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final PermissionDefaultDialer dialer;

    public PermissionClickListener(PermissionDefaultDialer dialer2, int kind2) {
        this.kind = kind2;
        this.dialer = dialer2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            PermissionDefaultDialer permissionDefaultDialer = this.dialer;
            if (i == 1) {
                // Skips the request when the app already holds the default dialer role, so a tap
                // after granting does nothing.
                if (!AppUtils.isDefaultDialer(permissionDefaultDialer)) {
                    AppUtils.requestDefaultDialer(permissionDefaultDialer);
                }
            } else {
                int i2 = PermissionDefaultDialer.INITIAL_STATE;
                permissionDefaultDialer.requestDexterPermissions();
            }
        } else {
            this.dialer.startActivity(new Intent(this.dialer, PrivacyPolicyActivity.class));
        }
    }
}
