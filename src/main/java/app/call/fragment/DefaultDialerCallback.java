package app.call.fragment;

import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;

import app.permission.OverlayPermissionChecker;

/**
 * Both kinds behave the same. If overlay permission is not granted, the auto-start settings open.
 * The casts throw ClassCastException if the result is not h.a_2.
 */
public final class DefaultDialerCallback implements h.b_2 {
    public final int kind;
    public final PermissionDefaultDialer dialer;

    public DefaultDialerCallback(PermissionDefaultDialer dialer2, int kind2) {
        this.kind = kind2;
        this.dialer = dialer2;
    }

    @Override // h.b_2
    public final void a(Object obj) {
        int i = this.kind;
        if (i == 0) {
            h.a_2 result = (h.a_2) obj;
            int i2 = PermissionDefaultDialer.INITIAL_STATE;
            PermissionDefaultDialer permissionDefaultDialer = this.dialer;
            if (!OverlayPermissionChecker.isGranted(permissionDefaultDialer)) {
                permissionDefaultDialer.openAutoStartSettings(permissionDefaultDialer);
            }
        } else {
            h.a_2 result2 = (h.a_2) obj;
            int i3 = PermissionDefaultDialer.INITIAL_STATE;
            PermissionDefaultDialer permissionDefaultDialer2 = this.dialer;
            if (!OverlayPermissionChecker.isGranted(permissionDefaultDialer2)) {
                permissionDefaultDialer2.openAutoStartSettings(permissionDefaultDialer2);
            }
        }
    }
}
