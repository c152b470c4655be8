/*
 * Dialog button handler for PermissionDefaultDialer. Kind 0 turns the app flag on and opens this
 * app's system details screen; any other kind only dismisses the dialog.
 */
package app.call.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final PermissionDefaultDialer dialer;

    public SettingsDialogListener(PermissionDefaultDialer dialer2, int kind2) {
        this.kind = kind2;
        this.dialer = dialer2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.kind != 0) {
            dialogInterface.cancel();
        } else {
            PermissionDefaultDialer permissionDefaultDialer = this.dialer;
            permissionDefaultDialer.permissionPrefs.setAppOn(true);
            dialogInterface.cancel();
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package URI points the details screen at this app's own package.
            intent.setData(Uri.fromParts("package", permissionDefaultDialer.getPackageName(), null));
            // Request code 101 marks this return in the dialer's onActivityResult.
            permissionDefaultDialer.startActivityForResult(intent, 101);
        }
    }
}
