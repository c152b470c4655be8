/*
 * TimerTask that, when its timer fires, opens a guide screen and passes the overlay-access message
 * in the "autostart" extra. The kind decides both the host type and the screen. Kinds 0 and 1
 * expect a PermissionDefaultDialer and open TranslucentActivity or XiomiGuideActivity as
 * single-top. Any other value expects a StartActivity and opens TranslucentActivity with no flags.
 */
package app.call.fragment;

import android.content.Intent;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.XiomiGuideActivity;
import com.zentarel.phonecontacts.addressbook.activity.StartActivity;
import com.zentarel.phonecontacts.addressbook.activity.TranslucentActivity;
import com.zentarel.phonecontacts.addressbook.fragments.PermissionDefaultDialer;

import java.util.TimerTask;

public final class StartActivityTask extends TimerTask {
    public final int kind;
    /**
     * Cast in run to the type that the kind expects; a mismatch throws ClassCastException on the
     * timer thread.
     */
    public final androidx.appcompat.app.AppCompatActivity host;

    public StartActivityTask(androidx.appcompat.app.AppCompatActivity host2, int kind2) {
        this.kind = kind2;
        this.host = host2;
    }

    @Override // java.util.TimerTask
    public void run() {
        int i = this.kind;
        if (i == 0) {
            PermissionDefaultDialer permissionDefaultDialer = (PermissionDefaultDialer) this.host;
            // FLAG_ACTIVITY_SINGLE_TOP reuses the guide screen if it is already on top, so no
            // second copy is stacked.
            permissionDefaultDialer.startActivity(new Intent(permissionDefaultDialer, TranslucentActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("autostart", permissionDefaultDialer.getResources().getString(R.string.allow_overlay_access)));
        } else if (i != 1) {
            StartActivity startActivity = (StartActivity) this.host;
            startActivity.startActivity(new Intent(startActivity, TranslucentActivity.class).putExtra("autostart", startActivity.getResources().getString(R.string.allow_overlay_access)));
        } else {
            PermissionDefaultDialer permissionDefaultDialer2 = (PermissionDefaultDialer) this.host;
            permissionDefaultDialer2.startActivity(new Intent(permissionDefaultDialer2, XiomiGuideActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("autostart", permissionDefaultDialer2.getString(R.string.allow_overlay_access)));
        }
    }
}
