/*
 * Dexter listener for the multi-permission requests of PermissionDefaultDialer. Every kind behaves
 * alike: rationale prompts are skipped by continuing the request, and the final report goes to the
 * dialer's static handlePermissionReport.
 */
package app.call.fragment;

import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public final class PermissionsListener implements MultiplePermissionsListener {
    /**
     * Branch selector fixed at construction; it does not change what happens in either callback.
     */
    public final int kind;
    public final PermissionDefaultDialer dialer;

    public PermissionsListener(PermissionDefaultDialer dialer2, int kind2) {
        this.kind = kind2;
        this.dialer = dialer2;
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(List list, PermissionToken permissionToken) {
        int i = this.kind;
        if (i == 0) {
            permissionToken.continuePermissionRequest();
        } else if (i != 1) {
            permissionToken.continuePermissionRequest();
        } else {
            permissionToken.continuePermissionRequest();
        }
    }

    @Override
    public final void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        int i = this.kind;
        if (i != 0) {
            PermissionDefaultDialer permissionDefaultDialer = this.dialer;
            if (i != 1) {
                PermissionDefaultDialer.handlePermissionReport(permissionDefaultDialer, multiplePermissionsReport);
            } else {
                PermissionDefaultDialer.handlePermissionReport(permissionDefaultDialer, multiplePermissionsReport);
            }
        } else {
            PermissionDefaultDialer.handlePermissionReport(this.dialer, multiplePermissionsReport);
        }
    }
}
