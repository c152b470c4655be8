/*
 * Watches app-op changes. Once this app holds the system alert window op, it stops watching and
 * moves the dialer screen on to its main flow.
 */
package app.call.fragment;

import android.app.AppOpsManager;
import android.os.Process;

import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;

public final class OverlayPermissionListener implements AppOpsManager.OnOpChangedListener {
    public final PermissionDefaultDialer dialer;
    public final AppOpsManager appOps;

    public OverlayPermissionListener(PermissionDefaultDialer permissionDefaultDialer, AppOpsManager appOpsManager) {
        this.dialer = permissionDefaultDialer;
        this.appOps = appOpsManager;
    }

    @Override // android.app.AppOpsManager.OnOpChangedListener
    public final void onOpChanged(String str, String str2) {
        // A mode of 0 is AppOpsManager.MODE_ALLOWED. The op name and package passed in are
        // ignored, and the state is read fresh each time.
        if (this.appOps.checkOpNoThrow("android:system_alert_window", Process.myUid(), this.dialer.getPackageName()) == 0) {
            this.appOps.stopWatchingMode(this);
            this.dialer.navigateToMain(this.dialer.skipDefaultAction);
        }
    }
}
