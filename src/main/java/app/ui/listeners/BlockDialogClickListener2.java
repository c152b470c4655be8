/*
 * Handles the two buttons of the block-caller bottom sheet built by RecentListClickListener. Kind
 * 0 only closes the sheet, and any other kind tries to act on every record in the recent list's
 * matchedCalls. Acting needs the app to be the default dialer and to hold both contact
 * permissions; otherwise the user is sent to the default-dialer request instead.
 */
package app.ui.listeners;

import android.content.pm.PackageManager;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.activity.ActivityRecentList;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import app.common.AppUtils;
import app.contacts.data.CallLogRecord;
import app.util3.TaskRunnable;

public final class BlockDialogClickListener2 implements View.OnClickListener {
    /**
     * 0 means the cancel button; every other value takes the block branch.
     */
    public final int kind;
    public final RecentListClickListener parent;
    public final BottomSheetDialog dialog;

    public BlockDialogClickListener2(RecentListClickListener recentListClickListener, BottomSheetDialog bottomSheetDialog, int kind) {
        this.kind = kind;
        this.parent = recentListClickListener;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default: {
                RecentListClickListener parent = this.parent;
                boolean isDefaultDialer = AppUtils.isDefaultDialer(parent.list);
                ActivityRecentList list = parent.list;
                // The role and both permissions are checked together, so lacking only a contact
                // permission also ends in the default-dialer request rather than a permission
                // prompt.
                if (isDefaultDialer && ContextCompat.checkSelfPermission(list, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(list, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    // Each matched call is processed on its own background thread
                    for (CallLogRecord record : (ArrayList<CallLogRecord>) list.matchedCalls) {
                        new Thread(new TaskRunnable(22, this, record)).start();
                    }
                } else {
                    AppUtils.requestDefaultDialer(list);
                }
                return;
            }
        }
    }
}
