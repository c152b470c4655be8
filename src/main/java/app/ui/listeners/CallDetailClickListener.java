/*
 * Handles clicks on the call-log detail screen with one listener type whose integer action code
 * picks the behavior: dialing, messaging, block toggling, opening or editing the contact, clearing
 * history, sharing by QR code or vCard, and favoriting. Each instance reads and writes public
 * fields of the owning CallLogDetailActivity, such as phoneNumber, callModel, contactId and
 * popupWindow. Action 8 builds an overflow popup, stores it on the activity and wires its entries
 * with new instances using actions 4, 5 and 6, which close that popup. Confirmation dialogs hand
 * their buttons to other listeners with their own sub-codes.
 */
package app.ui.listeners;

import android.content.pm.PackageManager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.CallLogDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.CreateQrCodeActivity;
import com.zentarel.phonecontacts.addressbook.contactadd.AddContactActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import app.call.res.ContactUtils;
import app.call.res.ViewIds;
import app.common.AppUtils;
import app.click.AppLauncher;
import app.contacts.data.CallLogRecord;
import app.ads.AppPrefs;
import app.device.CallUtils;
import l0.ColorCompat;
import app.store.BlockManager;

public final class CallDetailClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; codes 0 to 12 have their own behavior and any other value
     * falls through to the direct call after the switch.
     */
    public final int action;
    /**
     * Owning screen that supplies the number, contact data and popup, and which some branches
     * update, such as isFavorite, favoriteChanged and popupWindow.
     */
    public final CallLogDetailActivity activity;

    public CallDetailClickListener(CallLogDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns when done, so only codes outside 0 to 12 reach the call attempt after
        // the switch.
        switch (action) {
            case 0:
                activity.callHelper.dial(activity.phoneNumber);
                return;
            case 1:
                CallLogRecord callLogRecord = activity.callLog;
                // A missing record or a missing number sends an empty string instead of null to
                // the messaging launcher.
                AppLauncher.sendMessage(activity, (callLogRecord == null || callLogRecord.callNumber == null) ? "" : callLogRecord.callNumber);
                return;
            case 2: {
                // Block state is read at click time, so a blocked number gets the unblock
                // confirmation and any other number gets the block confirmation.
                if (BlockManager.isBlocked(activity, activity.phoneNumber)) {
                    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
                    bottomSheetDialog.setContentView(R.layout.confirm_block_view);

                    ((AppCompatTextView) bottomSheetDialog.findViewById(ViewIds.title)).setText(activity.getString(R.string.unblock_this_caller));
                    ((AppCompatTextView) bottomSheetDialog.findViewById(ViewIds.message)).setText(activity.getString(R.string.this_number_will_be_removed));

                    AppCompatTextView cancel = (AppCompatTextView) bottomSheetDialog.findViewById(ViewIds.cancel);
                    cancel.setTextColor(activity.getColor(R.color.black));
                    // Sub-codes 0 and 1 mark cancel and confirm in the unblock dialog; the block
                    // dialog below reuses the same layout with 2 and 3.
                    cancel.setOnClickListener(new BlockDialogClickListener(CallDetailClickListener.this, bottomSheetDialog, 0));
                    AppCompatTextView unblock = (AppCompatTextView) bottomSheetDialog.findViewById(ViewIds.block);
                    unblock.setText(activity.getString(R.string.unblock));
                    unblock.setTextColor(activity.getColor(R.color.redColor));
                    unblock.setOnClickListener(new BlockDialogClickListener(CallDetailClickListener.this, bottomSheetDialog, 1));

                    bottomSheetDialog.show();
                    return;
                }

                final BottomSheetDialog bottomSheetDialog2 = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
                bottomSheetDialog2.setContentView(R.layout.confirm_block_view);

                ((AppCompatTextView) bottomSheetDialog2.findViewById(ViewIds.title)).setText(activity.getString(R.string.block_this_caller));
                ((AppCompatTextView) bottomSheetDialog2.findViewById(ViewIds.message)).setText(activity.getString(R.string.block_info));

                AppCompatTextView cancel2 = (AppCompatTextView) bottomSheetDialog2.findViewById(ViewIds.cancel);
                cancel2.setTextColor(activity.getColor(R.color.black));
                cancel2.setOnClickListener(new BlockDialogClickListener(CallDetailClickListener.this, bottomSheetDialog2, 2));
                AppCompatTextView block = (AppCompatTextView) bottomSheetDialog2.findViewById(ViewIds.block);
                block.setTextColor(activity.getColor(R.color.black));
                block.setText(activity.getString(R.string.block));
                block.setOnClickListener(new BlockDialogClickListener(CallDetailClickListener.this, bottomSheetDialog2, 3));

                bottomSheetDialog2.show();
                return;
            }
            case 3:
                Intent intent = new Intent(activity, ContactDetailActivity.class);
                // The call model is passed as a Gson JSON string, so ContactDetailActivity has to
                // parse it back into the same type.
                intent.putExtra("model", new Gson().toJson(activity.callModel));
                // Request code 1004 separates this result from the edit screen's 1003.
                activity.startActivityForResult(intent, 1004);
                return;
            case 4: {
                BottomSheetDialog bottomSheetDialog3 = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
                bottomSheetDialog3.setContentView(R.layout.confirm_block_view);

                ((AppCompatTextView) bottomSheetDialog3.findViewById(ViewIds.title)).setText(activity.getString(R.string.title_clear_history));
                ((AppCompatTextView) bottomSheetDialog3.findViewById(ViewIds.message)).setText(activity.getString(R.string.confirm_clear_history));

                AppCompatTextView cancel3 = (AppCompatTextView) bottomSheetDialog3.findViewById(ViewIds.cancel);
                cancel3.setTextColor(activity.getColor(R.color.black));
                // BottomSheetClickListener gets 0 for cancel and 1 for confirming the history
                // clear.
                cancel3.setOnClickListener(new BottomSheetClickListener(CallDetailClickListener.this, bottomSheetDialog3, 0));
                AppCompatTextView ok = (AppCompatTextView) bottomSheetDialog3.findViewById(ViewIds.block);
                ok.setTextColor(activity.getColor(R.color.black));
                ok.setText(activity.getString(R.string.title_ok));
                ok.setOnClickListener(new BottomSheetClickListener(CallDetailClickListener.this, bottomSheetDialog3, 1));

                bottomSheetDialog3.show();
                // This action is wired from the popup built by action 8, which stored it in
                // activity.popupWindow; the popup closes once the dialog is showing.
                activity.popupWindow.dismiss();
                return;
            }
            case 5: {
                StringBuilder numberBuilder = new StringBuilder();
                // Numbers are joined with a newline between them and none at the end: 111 and 222
                // give two lines, and an empty list gives an empty string.
                for (int i = 0; i < activity.callModel.getNumbers().size(); i++) {
                    if (i != 0) {
                        numberBuilder.append("\n");
                    }
                    numberBuilder.append(activity.callModel.getNumbers().get(i).getCallNumber());
                }

                // For display name N and those two numbers, qrData is Name : N, a blank line, then
                // Phone : followed by 111 and 222 on separate lines.
                String qrData = "Name : " + activity.displayName + "\n\nPhone : " + numberBuilder.toString();
                Intent qrIntent = new Intent(activity, CreateQrCodeActivity.class);
                qrIntent.putExtra("callerName", activity.displayName);
                qrIntent.putExtra("mobile", numberBuilder.toString());
                qrIntent.putExtra("contactData", qrData);
                activity.startActivity(qrIntent);
                activity.popupWindow.dismiss();
                return;
            }
            case 6: {
                // The popup closes before the permission check, so it is gone whether the toggle
                // runs or the default-dialer request is shown.
                activity.popupWindow.dismiss();

                // Toggling goes ahead if the app is the default dialer or holds either contacts
                // permission; otherwise the user is asked to make it the default dialer.
                if (AppUtils.isDefaultDialer(activity) || (ColorCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED || ColorCompat.checkSelfPermission(activity, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED)) {
                    if (BlockManager.isBlocked(activity, activity.phoneNumber)) {
                        activity.callHelper.unblockNumber(activity.phoneNumber);
                    } else {
                        activity.callHelper.blockNumber(activity.phoneNumber);
                    }
                } else {
                    AppUtils.requestDefaultDialer(activity);
                }
                return;
            }
            case 7:
                activity.onBackPressed();
                return;
            case 8: {
                View inflate = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_calldetails, (ViewGroup) null);

                AppCompatTextView clearHistory = (AppCompatTextView) inflate.findViewById(ViewIds.txtClearHistory);
                // Fresh listeners with actions 4, 5 and 6 drive the popup entries for clear
                // history, QR sharing and block toggling.
                clearHistory.setOnClickListener(new CallDetailClickListener(activity, 4));
                AppCompatTextView shareContact = (AppCompatTextView) inflate.findViewById(ViewIds.txtQrCode);
                shareContact.setOnClickListener(new CallDetailClickListener(activity, 5));

                // Vertical offset of the dropdown: 500 normally, 370 when optionsAnchor is
                // visible, because the block entry is then hidden and the menu is shorter.
                int i3 = 500;
                AppCompatTextView textView = (AppCompatTextView) inflate.findViewById(ViewIds.txtBlock);
                if (activity.optionsAnchor.getVisibility() == View.VISIBLE) {
                    textView.setVisibility(View.GONE);
                    i3 = 370;
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
                // The label follows the current block state and is set even when the entry is
                // hidden.
                textView.setText(activity.getString(BlockManager.isBlocked(activity, activity.phoneNumber) ? R.string.unblock : R.string.block));
                textView.setOnClickListener(new CallDetailClickListener(activity, 6));
                // -2 is WRAP_CONTENT for width and height; true makes the popup focusable.
                PopupWindow popupWindow = new PopupWindow(inflate, -2, -2, true);
                activity.popupWindow = popupWindow;
                // The negative y offset lifts the popup above the clicked view by i3 pixels, and
                // -10 shifts it slightly left.
                popupWindow.showAsDropDown(view, -10, -i3);
                return;
            }
            case 9: {
                // Set before any branch, so it stays true even if the removal dialog is cancelled
                // or the provider update throws.
                activity.favoriteChanged = true;
                if (activity.isFavorite) {
                    BottomSheetDialog bottomSheetDialog4 = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
                    bottomSheetDialog4.setContentView(R.layout.confirm_block_view);
                    ((AppCompatTextView) bottomSheetDialog4.findViewById(ViewIds.title)).setVisibility(View.GONE);
                    ((AppCompatTextView) bottomSheetDialog4.findViewById(ViewIds.message)).setText(activity.getString(R.string.remove_favorite));
                    AppCompatTextView cancel4 = (AppCompatTextView) bottomSheetDialog4.findViewById(ViewIds.cancel);
                    cancel4.setTextColor(activity.getColor(R.color.black));
                    // StarContactClickListener gets 0 for cancel and 1 for confirming removal from
                    // favorites.
                    cancel4.setOnClickListener(new StarContactClickListener(CallDetailClickListener.this, bottomSheetDialog4, 0));
                    AppCompatTextView remove = (AppCompatTextView) bottomSheetDialog4.findViewById(ViewIds.block);
                    remove.setTextColor(activity.getColor(R.color.redColor));
                    remove.setText(activity.getString(R.string.remove));
                    remove.setOnClickListener(new StarContactClickListener(CallDetailClickListener.this, bottomSheetDialog4, 1));
                    bottomSheetDialog4.show();
                    return;
                } else if (AppUtils.isDefaultDialer(activity) || (ColorCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED || ColorCompat.checkSelfPermission(activity, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED)) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("starred", 1);
                    try {
                        // Marks the contact row with this _id as starred; a SecurityException
                        // returns at once and leaves isFavorite and the star icon unchanged.
                        activity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contentValues, "_id=" + activity.contactId, null);
                    } catch (SecurityException e) {
                        return;
                    }
                    activity.isFavorite = true;
                    activity.favoriteImage.setImageResource(R.drawable.ic_starfill);
                    activity.favoriteText.setText(activity.getString(R.string.title_unfavorites));
                    return;
                } else {
                    AppUtils.requestDefaultDialer(activity);
                    return;
                }
            }
            case 10: {
                // Editing needs both contacts permissions, unlike actions 6 and 9; without them
                // the click does nothing.
                if (ColorCompat.checkSelfPermission(activity, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED && ColorCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    String.valueOf(activity.contactId);
                    try {
                        Intent editIntent = new Intent(activity, AddContactActivity.class);
                        editIntent.putExtra("isUpdate", true);
                        // The activity rebuilds the contact model, which is sent as Gson JSON with
                        // isUpdate set; request code 1003 identifies the result.
                        editIntent.putExtra("selectedContact", new Gson().toJson(activity.buildContactModel()));
                        activity.startActivityForResult(editIntent, 1003);
                        return;
                    } catch (Exception e2) {
                        e2.getMessage();
                        return;
                    }
                }
                return;
            }
            case 11: {
                // Resolves the number to a contact id, then reads that contact's lookup key, which
                // the vCard URI is built from.
                Cursor queryCursor = activity.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{"lookup"}, "_id = " + CallUtils.getContactIdByNumber(activity.getContentResolver(), activity.phoneNumber), null, null);
                String name = "";
                // If the cursor is null or has no row, name stays empty; the finally block closes
                // the cursor either way.
                if (queryCursor != null) {
                    try {
                        if (queryCursor.moveToFirst()) {
                            name = queryCursor.getString(0);
                        }
                    } finally {
                        queryCursor.close();
                    }
                }
                new AppPrefs(activity).setAppOn(true);

                // The lookup key appended to CONTENT_VCARD_URI addresses the contact's vCard,
                // which is sent as a stream with the display name as subject.
                Uri vcardUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, name);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/x-vcard");
                shareIntent.putExtra(Intent.EXTRA_STREAM, vcardUri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.displayName);
                activity.startActivity(shareIntent);
                return;
            }
            case 12:
                // Opens a chat for this number in the messaging app named by the package string.
                ContactUtils.openWhatsApp(activity, activity.phoneNumber, "com.whatsapp");
                return;
            default:
                break;
        }

        // Codes outside 0 to 12 end here: a missing CALL_PHONE permission only shows a toast, the
        // call is still attempted, and any exception it throws is ignored.
        if (ColorCompat.checkSelfPermission(activity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(activity, "Call Phone Permision Needed", Toast.LENGTH_SHORT).show();
        }

        try {
            activity.callHelper.makeCall(activity.phoneNumber);
        } catch (Exception e) {
        }
    }
}
