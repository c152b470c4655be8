/*
 * Handles clicks on the block-call list screen, with the action code fixed at construction
 * choosing what a click does. A click can open the overflow menu, go back, block the typed number,
 * toggle the block-unknown switch, pick a contact or recent call to block, or ask to unblock all
 * selected numbers. Picker screens are started for a result with request code 1001, so their
 * answer returns to the activity.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.ActivityBlockCallList;
import com.zentarel.phonecontacts.addressbook.activity.ActivityContactList;
import com.zentarel.phonecontacts.addressbook.activity.ActivityRecentList;

import app.call.res.ViewIds;
import app.common.AppUtils;
import app.store.BlockManager;
import base.DelayedAction;

public final class BlockCallClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 5 have their own cases. Any other value opens the unblock-all dialog.
     */
    public final int action;
    public final ActivityBlockCallList activity;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ActivityBlockCallList activity = this.activity;


        switch (action) {
            case 0: {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The menu view is inflated without a parent and shown in a focusable popup that
                // wraps its content (-2 is WRAP_CONTENT). The popup is shifted 130 pixels up from
                // the usual drop-down position and stored on the activity.
                View menuView = inflater.inflate(R.layout.menu_block_call, null);
                AppCompatTextView tvSetting = menuView.findViewById(ViewIds.tvSetting);
                // The settings entry gets its own DelayedAction, built with this listener and code
                // 4.
                DelayedAction delayedAction = new DelayedAction(this, 4);
                tvSetting.setOnClickListener(delayedAction);
                PopupWindow popupWindow = new PopupWindow(menuView, -2, -2, true);
                activity.popupWindow = popupWindow;
                popupWindow.showAsDropDown(view, 0, -130);
                return;
            }
            case 1: {
                activity.onBackPressed();
                return;
            }
            case 2: {
                boolean checkDefaultDialer = AppUtils.isDefaultDialer(activity);
                // Blocking needs the default-dialer role plus both contacts permissions. If any
                // one is missing, the default-dialer request is shown and nothing is blocked, even
                // when only a permission is absent.
                if (checkDefaultDialer
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    String number = activity.numberEdit.getText().toString();

                    // The typed text is passed as is. The list is reloaded afterwards so the new
                    // entry appears.
                    BlockManager.blockNumber(activity, number);
                    activity.loadBlockedNumbers();
                } else {
                    AppUtils.requestDefaultDialer(activity);
                }
                return;
            }
            case 3: {
                boolean checked = activity.blockUnknownSwitch.isChecked();
                // Sets the switch to the opposite of its current state.
                activity.blockUnknownSwitch.setChecked(!checked);
                return;
            }
            case 4: {
                // Both pickers get flagType "callBlock" and share request code 1001, so the
                // activity receives both kinds of result under one code.
                Intent intent = new Intent(activity, ActivityContactList.class);
                intent = intent.putExtra("flagType", "callBlock");
                activity.startActivityForResult(intent, 1001);
                return;
            }
            case 5: {
                Intent intent = new Intent(activity, ActivityRecentList.class);
                intent = intent.putExtra("flagType", "callBlock");
                activity.startActivityForResult(intent, 1001);
                return;
            }
            default: {
                // Passes the activity's current selection to the static dialog helper.
                ActivityBlockCallList.showUnblockAllDialog(activity, activity.selectedNumbers);
                return;
            }
        }
    }

    public BlockCallClickListener(
            ActivityBlockCallList activity,
            int action) {
        this.action = action;
        this.activity = activity;
    }
}
