package app.ui.listeners;

import android.view.View;

import com.zentarel.phonecontacts.addressbook.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.common.AppUtils;
import app.graphics.ColorCompat;
import app.store.BlockManager;

/**
 * Handles the buttons of the block/unblock confirmation. Codes 0 and 2 only dismiss, 1 unblocks,
 * and 3 or any other code blocks. The dialog is dismissed first in every case.
 */
public final class BlockDialogClickListener implements View.OnClickListener {
    public final int action;
    public final CallDetailClickListener parent;
    public final BottomSheetDialog dialog;

    public BlockDialogClickListener(CallDetailClickListener parent, BottomSheetDialog dialog, int action) {
        this.action = action;
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 1:
                dialog.dismiss();
                // Unblocking accepts the default-dialer role or either contacts permission.
                if (AppUtils.isDefaultDialer(parent.activity) || (ColorCompat.checkSelfPermission(parent.activity, "android.permission.READ_CONTACTS") == 0 || ColorCompat.checkSelfPermission(parent.activity, "android.permission.WRITE_CONTACTS") == 0)) {
                    BlockManager.unblockNumber(parent.activity, parent.activity.phoneNumber);
                    parent.activity.blockText.setText(parent.activity.getString(R.string.block));
                    return;
                }
                AppUtils.requestDefaultDialer(parent.activity);
                return;
            default:
                dialog.dismiss();
                // Blocking needs the default-dialer role and both contacts permissions. Otherwise
                // the default-dialer request is shown and nothing is blocked.
                if (AppUtils.isDefaultDialer(parent.activity) && ColorCompat.checkSelfPermission(parent.activity, "android.permission.READ_CONTACTS") == 0 && ColorCompat.checkSelfPermission(parent.activity, "android.permission.WRITE_CONTACTS") == 0) {
                    BlockManager.blockNumber(parent.activity, parent.activity.phoneNumber);
                    parent.activity.blockText.setText(parent.activity.getString(R.string.unblock));
                    return;
                }
                AppUtils.requestDefaultDialer(parent.activity);
                return;
            case 0:
            case 2:
                dialog.dismiss();
        }
    }
}
