/*
 * Dispatches clicks on the recent-list screen by kind: 0 goes back, 1 offers to block the matched
 * callers, 2 clears the search box, and any other kind opens the system settings page for this
 * app. The block path first needs both contact permissions, then shows a bottom sheet whose
 * buttons are BlockDialogClickListener2 instances holding this listener, through which they reach
 * the activity.
 */
package app.ui.listeners;

import android.content.pm.PackageManager;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.ActivityRecentList;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ads.AppPrefs;
import app.call.res.ViewIds;
import app.common.AppUtils;

public final class RecentListClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityRecentList list;

    public RecentListClickListener(ActivityRecentList activityRecentList, int kind) {
        this.kind = kind;
        this.list = activityRecentList;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                ActivityRecentList activity = this.list;
                activity.searchEdit.setText("");
                AppUtils.hideKeyboard(activity);
                // 8 == View.GONE
                activity.closeButton.setVisibility(View.GONE);
                activity.searchEdit.clearFocus();
                return;
            }
            case 1: {
                ActivityRecentList activity = this.list;
                // Both READ_CONTACTS and WRITE_CONTACTS must be granted already; with either
                // missing, both are requested with code 102 and no sheet is shown, so the user has
                // to tap again after granting.
                if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
                    dialog.setContentView(R.layout.confirm_block_view);
                    ((AppCompatTextView) dialog.findViewById(ViewIds.title)).setText(activity.getString(R.string.block_this_caller));
                    ((AppCompatTextView) dialog.findViewById(ViewIds.message)).setText(activity.getString(R.string.added_to_block_list));
                    AppCompatTextView cancelView = (AppCompatTextView) dialog.findViewById(ViewIds.cancel);
                    cancelView.setTextColor(activity.getColor(R.color.black));
                    // Kind 0 on cancel only dismisses the sheet; kind 1 on the block button runs
                    // the blocking path, which also checks the default-dialer role.
                    cancelView.setOnClickListener(new BlockDialogClickListener2(this, dialog, 0));
                    AppCompatTextView blockView = (AppCompatTextView) dialog.findViewById(ViewIds.block);
                    blockView.setText(activity.getString(R.string.block));
                    blockView.setTextColor(activity.getColor(R.color.black));
                    blockView.setOnClickListener(new BlockDialogClickListener2(this, dialog, 1));
                    dialog.show();
                    return;
                }
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, 102);
                return;
            }
            default: {
                ActivityRecentList activity = this.list;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package URI for this app makes the settings action open this app's own details
                // page.
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                // Request code 200 lets the activity recognise the return from settings in
                // onActivityResult.
                activity.startActivityForResult(intent, 200);
                // The app-on preference is set as soon as settings are launched, before the user
                // has done anything there.
                new AppPrefs(activity).setAppOn(true);
                return;
            }
            case 0: {
                this.list.onBackPressed();
                return;
            }
        }
    }
}
