/*
 * The parent given to the constructor picks the path. A non-null detail parent sends every click
 * to onDetailClick; otherwise the switch on the contact-list codes runs. The contact-list path
 * starts one thread per selected contact and returns at once. The detail path calls BlockManager
 * on the calling thread and swaps the button text, so it offers the opposite action next time.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.common.AppUtils;
import app.store.BlockManager;
import app.util3.TaskRunnable;
import l0.ColorCompat;

import java.util.ArrayList;

/**
 * Buttons of the block confirmations. Built by ContactListClickListener (parentListener: block the
 * selected contacts; 0 dismisses, any other code blocks) or by CallDetailClickListener (parent:
 * block or unblock the call-log detail's number; 0 and 2 only dismiss, 1 unblocks, 3 or any other
 * code blocks, and the dialog is dismissed first in every case). The other parent field is null.
 */
public final class BlockDialogClickListener implements View.OnClickListener {
    /**
     * The meaning of the code depends on which constructor set it.
     */
    public final int action;
    public final ContactListClickListener parentListener;
    public final CallDetailClickListener parent;
    public final BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        // The detail parent is checked first. The contact-list constructor leaves it null, so
        // those clicks reach the switch.
        if (this.parent != null) {
            onDetailClick();
            return;
        }
        int action = this.action;
        BottomSheetDialog sheet = this.dialog;

        switch (action) {
            case 0:
                sheet.dismiss();
                break;
            default:

                ContactListClickListener parent = this.parentListener;
                // The default-dialer role and both contacts permissions must all be held.
                // Otherwise only the default-dialer request is shown.
                boolean result = AppUtils.isDefaultDialer(parent.activity);
                ActivityContactList activity = parent.activity;

                if (result
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    // Each selected contact gets its own thread running TaskRunnable with kind 21
                    // and this listener. The contacts are handled concurrently, in no fixed order,
                    // and onClick returns before any of them finishes.
                    for (ContactModel contactModel : (ArrayList<ContactModel>) activity.selectedContacts) {
                        int kind = 21;
                        TaskRunnable taskRunnable = new TaskRunnable(kind, this, contactModel);
                        Thread thread = new Thread(taskRunnable);
                        thread.start();
                    }
                } else {
                    AppUtils.requestDefaultDialer(activity);
                }
                break;
        }
    }

    /**
     * Contact-list confirmation. parent stays null, so onClick takes the switch path.
     */
    public BlockDialogClickListener(
            ContactListClickListener parentListener,
            BottomSheetDialog dialog,
            int action) {
        this.action = action;
        this.parentListener = parentListener;
        this.parent = null;
        this.dialog = dialog;
    }

    /**
     * Call-log detail confirmation. parentListener stays null and parent routes clicks to
     * onDetailClick.
     */
    public BlockDialogClickListener(CallDetailClickListener parent, BottomSheetDialog dialog, int action) {
        this.action = action;
        this.parent = parent;
        this.parentListener = null;
        this.dialog = dialog;
    }

    /** The call-log detail's block or unblock sheet. */
    private void onDetailClick() {
        // Every branch dismisses the sheet before acting, so it closes even when only a permission
        // or role request follows.
        switch (action) {
            case 1:
                dialog.dismiss();
                // Unblocking accepts the default-dialer role or either contacts permission.
                if (AppUtils.isDefaultDialer(parent.activity) || (ColorCompat.checkSelfPermission(parent.activity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED || ColorCompat.checkSelfPermission(parent.activity, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED)) {
                    BlockManager.unblockNumber(parent.activity, parent.activity.phoneNumber);
                    // After unblocking, the button offers to block again.
                    parent.activity.blockText.setText(parent.activity.getString(R.string.block));
                    return;
                }
                AppUtils.requestDefaultDialer(parent.activity);
                return;
            default:
                dialog.dismiss();
                // Blocking needs the default-dialer role and both contacts permissions. Otherwise
                // the default-dialer request is shown and nothing is blocked.
                if (AppUtils.isDefaultDialer(parent.activity) && ColorCompat.checkSelfPermission(parent.activity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED && ColorCompat.checkSelfPermission(parent.activity, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    BlockManager.blockNumber(parent.activity, parent.activity.phoneNumber);
                    // After blocking, the button offers to unblock.
                    parent.activity.blockText.setText(parent.activity.getString(R.string.unblock));
                    return;
                }
                // With the dialer role but a missing permission, both contacts permissions are
                // requested with code 102, the same code the contact list uses. Without the role,
                // the role is requested instead.
                if (AppUtils.isDefaultDialer(parent.activity)) {
                    ActivityCompat.requestPermissions(parent.activity, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, 102);
                    return;
                }
                AppUtils.requestDefaultDialer(parent.activity);
                return;
            // These labels come after default in the source, but Java matches explicit cases
            // first, so 0 and 2 only dismiss. Default never runs into them, because each of its
            // paths returns.
            case 0:
            case 2:
                dialog.dismiss();
        }
    }
}
