/*
 * Runs when an activity started for a result returns to PermissionDefaultDialer. It ignores the
 * returned data and checks only whether overlay permission is now granted. When it is not, the
 * dialer screen moves on to its auto-start settings flow, which gives the user another step toward
 * the missing permission.
 */
package app.call.fragment;

import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import overlay.OverlayPermissionChecker;

/**
 * Both kinds behave the same. If overlay permission is not granted, the auto-start settings open.
 * The casts throw ClassCastException if the result is not an ActivityResult.
 */
public final class DefaultDialerCallback implements ActivityResultCallback {
    /**
     * Branch selector fixed at construction: 0 takes the first branch and any other value takes
     * the second.
     */
    public final int kind;
    public final PermissionDefaultDialer dialer;

    public DefaultDialerCallback(PermissionDefaultDialer dialer2, int kind2) {
        this.kind = kind2;
        this.dialer = dialer2;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        if (i == 0) {
            ActivityResult result = (ActivityResult) obj;
            int i2 = PermissionDefaultDialer.INITIAL_STATE;
            PermissionDefaultDialer permissionDefaultDialer = this.dialer;
            // The check runs when the result arrives, with the dialer activity as the context.
            if (!OverlayPermissionChecker.isGranted(permissionDefaultDialer)) {
                permissionDefaultDialer.openAutoStartSettings(permissionDefaultDialer);
            }
        } else {
            ActivityResult result2 = (ActivityResult) obj;
            int i3 = PermissionDefaultDialer.INITIAL_STATE;
            PermissionDefaultDialer permissionDefaultDialer2 = this.dialer;
            if (!OverlayPermissionChecker.isGranted(permissionDefaultDialer2)) {
                permissionDefaultDialer2.openAutoStartSettings(permissionDefaultDialer2);
            }
        }
    }
}
