package app.ui.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.common.AppUtils;
import app.util3.TaskRunnable;

import java.util.ArrayList;

public final class BlockDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ContactListClickListener parentListener;
    public final BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        BottomSheetDialog sheet = this.dialog;

        switch (action) {
            case 0:
                sheet.dismiss();
                break;
            default:

                ContactListClickListener parent = this.parentListener;
                boolean result = AppUtils.isDefaultDialer(parent.activity);
                ActivityContactList activity = parent.activity;

                if (result
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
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

    public BlockDialogClickListener(
            ContactListClickListener parentListener,
            BottomSheetDialog dialog,
            int action) {
        this.action = action;
        this.parentListener = parentListener;
        this.dialog = dialog;
    }
}
