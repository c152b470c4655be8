/*
 * Handles clicks on the contact picker screen used for blocking. Code 0 goes back, code 1 opens a
 * confirmation sheet to block the selected contacts, and any other code clears and closes the
 * search field. The sheet's buttons get BlockDialogClickListener instances built with this
 * listener, through which they reach the activity and its selection.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.call.res.ViewIds;
import app.common.AppUtils;

public final class ContactListClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityContactList activity;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ActivityContactList activity = this.activity;

        switch (action) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                // The sheet is shown only when both contacts permissions are held. Otherwise both
                // are requested under code 102 and no sheet appears. The default-dialer role is
                // checked later, by the block button, not here.
                int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS);
                if (result == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    int themeRes = R.style.CustomBottomSheetDialogTheme;
                    BottomSheetDialog dialog = new BottomSheetDialog(activity, themeRes);

                    // The layout's title, message, cancel and block views are cast to
                    // AppCompatTextView. The casts fail if a view has another type, and a missing
                    // id yields null.
                    int layout = R.layout.confirm_block_view;
                    dialog.setContentView(layout);
                    View root = dialog.findViewById(ViewIds.title);
                    AppCompatTextView title = (AppCompatTextView) root;

                    String text = activity.getString(R.string.block_this_caller);
                    title.setText(text);

                    root = dialog.findViewById(ViewIds.message);
                    AppCompatTextView message = (AppCompatTextView) root;

                    text = activity.getString(R.string.added_to_block_list);
                    message.setText(text);

                    root = dialog.findViewById(ViewIds.cancel);
                    AppCompatTextView cancel = (AppCompatTextView) root;
                    int color = activity.getColor(R.color.black);
                    cancel.setTextColor(color);
                    // Code 0 makes the cancel button only dismiss the sheet.
                    BlockDialogClickListener blockDialogClickListener = new BlockDialogClickListener(this, dialog, 0);
                    cancel.setOnClickListener(blockDialogClickListener);

                    root = dialog.findViewById(ViewIds.block);
                    AppCompatTextView block = (AppCompatTextView) root;

                    text = activity.getString(R.string.block);
                    block.setText(text);
                    int black = activity.getColor(R.color.black);
                    block.setTextColor(black);
                    // Code 1, like any non-zero code, makes the button block every contact in
                    // activity.selectedContacts.
                    BlockDialogClickListener blockDialogClickListener1 = new BlockDialogClickListener(this, dialog, 1);
                    block.setOnClickListener(blockDialogClickListener1);
                    dialog.show();
                } else {
                    String[] permissions = new String[2];
                    permissions[0] = Manifest.permission.READ_CONTACTS;
                    permissions[1] = Manifest.permission.WRITE_CONTACTS;
                    int requestCode = 102;
                    ActivityCompat.requestPermissions(activity, permissions, requestCode);
                }
                break;
            default:
                // Clearing the text, hiding the keyboard and close button, and dropping focus
                // return the search box to its idle state.
                activity.searchEdit.setText("");
                AppUtils.hideKeyboard(activity);

                int visibility = 8;
                activity.closeButton.setVisibility(visibility);
                activity.searchEdit.clearFocus();
                break;
        }
    }

    public ContactListClickListener(
            ActivityContactList activity,
            int action) {
        this.action = action;
        this.activity = activity;
    }

}
