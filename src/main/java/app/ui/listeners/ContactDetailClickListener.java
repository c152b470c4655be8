/*
 * Handles every tappable action on the contact detail screen, with the action chosen by the option
 * given at construction. The actions are WhatsApp, calling, email, SMS, the overflow menu and its
 * delete, QR and block entries, favourite toggling, editing, call history and storage location.
 * The default branch shares the contact as a vCard. The listener keeps no state of its own: it
 * reads and writes fields on the ContactDetailActivity, such as the phone number, contact id,
 * contact model, favourite flag and popup window. Option 9 builds the overflow popup and stores it
 * in activity.popupWindow. That popup creates listeners with options 4, 5 and 6, which dismiss it,
 * so those options expect option 9 to have run first. Actions that need contact permissions fall
 * back to asking for the default dialer role.
 */
package app.ui.listeners;

import static android.Manifest.permission.CALL_PHONE;
import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.CreateQrCodeActivity;
import com.zentarel.phonecontacts.addressbook.activity.HistoryActivity;
import com.zentarel.phonecontacts.addressbook.activity.StorageLocationActivity;
import com.zentarel.phonecontacts.addressbook.contactadd.AddContactActivity;
import com.zentarel.phonecontacts.addressbook.models.EmailModel;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import app.common.AppUtils;
import app.call.res.ContactUtils;
import app.call.res.ViewIds;
import app.contacts.ContactLookup;
import app.store.BlockManager;

public final class ContactDetailClickListener implements View.OnClickListener {
    public final ContactDetailActivity activity;
    public final int option;

    public ContactDetailClickListener(ContactDetailActivity activity, int option) {
        this.activity = activity;
        this.option = option;

    }

    @Override
    public void onClick(View v) {
        switch (option) {
            // The phone number and the WhatsApp package name are handed to
            // ContactUtils.openWhatsApp.
            case 0:ContactUtils.openWhatsApp(activity, activity.phoneNumber, "com.whatsapp");
                break;
            // The toast only informs the user. placeCall is attempted whether or not CALL_PHONE is
            // granted, and any exception it throws is discarded.
            case 1:if (ContextCompat.checkSelfPermission(activity, CALL_PHONE) != PERMISSION_GRANTED) {
                    Toast.makeText(activity, "Call Phone Permision Needed", Toast.LENGTH_SHORT).show();
                }
                try {
                   activity.contactStore.placeCall(activity.phoneNumber);
                } catch (Exception e) {
                }
                break;
            // Only the first address in activity.emails is used. Both branches of the try return,
            // so the "no email" toast below shows only when the list is null or empty.
            case 2:if (activity.emails != null && !activity.emails.isEmpty()) {
                    Intent email = new Intent("android.intent.action.SEND");
                    email.setType("text/plain");
                    email.putExtra("android.intent.extra.EMAIL", new String[]{((EmailModel) activity.emails.get(0)).getEmailName()});
                    email.putExtra("android.intent.extra.SUBJECT", "Hello " + activity.displayName);
                    email.putExtra("android.intent.extra.TEXT", "Hello");
                    // setType replaces the earlier "text/plain", so the intent goes out as
                    // message/rfc822.
                    email.setType("message/rfc822");
                    try {
                        // setAppOn(true) is called before the chooser starts the external email
                        // app, as the other external-app launches in this listener also do.
                        activity.dataHelper.setAppOn(true);
                        activity.startActivity(Intent.createChooser(email, "Send email using..."));
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "No email clients installed.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Toast.makeText(activity, "This contact not contains email id.", Toast.LENGTH_SHORT).show();
                break;
            case 3:activity.contactStore.sendMessage(activity.phoneNumber);
                break;
            case 4:
                // The block-confirmation layout is reused for deletion. Its title and message are
                // replaced, its cancel button gets ContactDeleteClickListener option 0, and its
                // block button is relabelled "delete" with option 1.
                final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
                dialog.setContentView(R.layout.confirm_block_view);
                ((AppCompatTextView) dialog.findViewById(ViewIds.title)).setText(activity.getString(R.string.title_delete_contact));
                ((AppCompatTextView) dialog.findViewById(ViewIds.message)).setText(activity.getString(R.string.desc_delete_contact));
                ((AppCompatTextView) dialog.findViewById(ViewIds.cancel)).setOnClickListener(new ContactDeleteClickListener(activity, dialog, 0));
                AppCompatTextView per_block = dialog.findViewById(ViewIds.block);
                per_block.setText(activity.getString(R.string.delete));
                per_block.setOnClickListener(new ContactDeleteClickListener(activity, dialog, 1));
                dialog.show();
                // popupWindow is the overflow menu created by option 9; it is dismissed once the
                // confirmation sheet is showing.
                activity.popupWindow.dismiss();
                break;
            case 5:
                StringBuilder fullNumber = new StringBuilder();
                // All numbers on the model are joined with newlines; for example, numbers 111 and
                // 222 give "111\n222". When the list is null or empty, the activity's single phone
                // number is used instead.
                if (activity.contactModel.getNumbers() != null && activity.contactModel.getNumbers().size() > 0) {
                    for (int i2 = 0; i2 < activity.contactModel.getNumbers().size(); i2++) {
                        if (i2 != 0) {
                            fullNumber.append("\n");
                        }
                        fullNumber.append(((PhoneModel) activity.contactModel.getNumbers().get(i2)).getCallNumber());
                    }
                } else {
                    fullNumber.append(activity.phoneNumber);
                }
                // The QR payload puts the name and the numbers on separate lines with a blank line
                // between, such as "Name : Ann\n\nPhone : 111\n222".
                String contact_data = "Name : " + activity.displayName + "\n\nPhone : " + fullNumber.toString();
                activity.startActivity(new Intent(activity, CreateQrCodeActivity.class)
                        .putExtra("callerName", activity.displayName)
                        .putExtra("mobile", fullNumber.toString())
                        .putExtra("contactData", contact_data));
                activity.popupWindow.dismiss();
                break;
            // The popup is dismissed before the permission check, so it closes even when the
            // default-dialer request follows.
            case 6:activity.popupWindow.dismiss();

                if (ContextCompat.checkSelfPermission(activity, WRITE_CONTACTS) == PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, READ_CONTACTS) == PERMISSION_GRANTED) {
                    // The current block state decides the direction, so one menu entry serves for
                    // both block and unblock.
                    if (BlockManager.isBlocked(activity, activity.phoneNumber)) {
                        activity.contactStore.unblockNumber(activity.phoneNumber);
                    } else {
                        activity.contactStore.blockNumber(activity.phoneNumber);

                    }
                } else {
                    AppUtils.requestDefaultDialer(activity);
                }
                break;
            case 7:activity.onBackPressed();
                break;
            // contactChanged is set before anything else, even when the user later cancels the
            // removal sheet.
            case 8:activity.contactChanged = true;
                // An already-favourite contact is not changed here. Instead a confirmation sheet
                // appears, whose buttons are ContactFavoriteListener instances that get this
                // listener, and the method returns.
                if (activity.isFavorite) {
                    final BottomSheetDialog dialog_favorite = new BottomSheetDialog(activity, R.style.CustomBottomSheetDialogTheme);
                    dialog_favorite.setContentView(R.layout.confirm_block_view);
                    ((AppCompatTextView) dialog_favorite.findViewById(ViewIds.title)).setVisibility(View.GONE);
                    ((AppCompatTextView) dialog_favorite.findViewById(ViewIds.message)).setText(activity.getString(R.string.remove_favorite));
                    ((AppCompatTextView) dialog_favorite.findViewById(ViewIds.cancel)).setOnClickListener(new ContactFavoriteListener(this, dialog_favorite, 0));
                    AppCompatTextView removeButton = dialog_favorite.findViewById(ViewIds.block);
                    removeButton.setText(activity.getString(R.string.remove));
                    removeButton.setOnClickListener(new ContactFavoriteListener(this, dialog_favorite, 1));
                    dialog_favorite.show();
                    return;
                } else if (ContextCompat.checkSelfPermission(activity, WRITE_CONTACTS) == PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, READ_CONTACTS) == PERMISSION_GRANTED) {
                    activity.isFavorite = true;
                    ContentValues values_favorite = new ContentValues();
                    values_favorite.put("starred", 1);
                    // starred is set to 1 on the ContactsContract.Contacts row whose _id equals
                    // contactId. The icon and label switch to the "unfavourite" state only after
                    // this update call returns.
                    activity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values_favorite, "_id=" + activity.contactId, null);
                    activity.favoriteImage.setImageResource(R.drawable.ic_starfill);
                    activity.favoriteText.setText(activity.getString(R.string.title_unfavorites));
                } else {
                    AppUtils.requestDefaultDialer(activity);
                }
                break;
            case 9:
                // The overflow menu is inflated without a parent, and each of its entries is given
                // a new listener with its own option.
                View popupWindow = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_contactdetails, null);
                ((AppCompatTextView) popupWindow.findViewById(ViewIds.txtDelete)).setOnClickListener(new ContactDetailClickListener(activity, 4));
                ((AppCompatTextView) popupWindow.findViewById(ViewIds.txtQrCode)).setOnClickListener(new ContactDetailClickListener(activity, 5));
                AppCompatTextView txtBlock = (AppCompatTextView) popupWindow.findViewById(ViewIds.txtBlock);
                // The block entry reads "Unblock" or "Block" according to whether the number is
                // blocked when the menu opens.
                txtBlock.setText(activity.getString(BlockManager.isBlocked(activity, activity.phoneNumber) ? R.string.unblock : R.string.block));
                txtBlock.setOnClickListener(new ContactDetailClickListener(activity, 6));

                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, and true
                // makes the popup focusable, so touches outside it close it.
                activity.popupWindow = new PopupWindow(popupWindow, -2, -2, true);
                // The offsets shift the menu 10 pixels left and 590 pixels up from its normal
                // drop-down position under the tapped view.
                activity.popupWindow.showAsDropDown(v, -10, -590);
                break;
            case 10:if (ContextCompat.checkSelfPermission(activity, WRITE_CONTACTS) == PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, READ_CONTACTS) == PERMISSION_GRANTED) {
                    String accountName = String.valueOf(activity.contactId);
                    String accountType = String.valueOf(activity.contactId);
                    try {
                        // The edit screen receives the current contact, serialised by Gson from
                        // buildContact(), with isUpdate true. Its result comes back under request
                        // code 1003.
                        activity.startActivityForResult(new Intent(activity, AddContactActivity.class)
                                .putExtra("isUpdate", true)
                                .putExtra("selectedContact", new Gson().toJson(activity.buildContact())), 1003);
                    } catch (Exception e2) {
                        e2.getMessage();
                    }
                } else {
                    AppUtils.requestDefaultDialer(activity);
                }
                break;
            case 11:
                // History is opened for the model's display number, not activity.phoneNumber.
                activity.startActivity(new Intent(activity, HistoryActivity.class)
                        .putExtra("phoneNumber", activity.contactModel.getDisplayNumber())
                        .putExtra("displayName", activity.displayName));
                break;
            case 12:
                // The whole contact model is passed as a Gson JSON string, so the target screen
                // must deserialise the same model class.
                activity.startActivity(new Intent(activity, StorageLocationActivity.class).putExtra("contactModel", new Gson().toJson(activity.contactModel)));
                break;
            default:
                // Share the contact as a vCard
                ContentResolver cr = activity.getContentResolver();
                String lookupKey = "";
                // The contact id is looked up from the phone number, and its LOOKUP_KEY is read
                // from the first matching row. If there is no cursor or no row, the key keeps its
                // initial value and the share still goes ahead.
                Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts.LOOKUP_KEY}, "_id = " + ContactLookup.getContactId(activity.getContentResolver(), activity.phoneNumber), null, null);
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        lookupKey = cur.getString(0);
                    }
                    cur.close();
                }
                activity.dataHelper.setAppOn(true);
                // The vCard URI is CONTENT_VCARD_URI with the lookup key appended. It is sent as
                // EXTRA_STREAM with type text/x-vcard, directly and without a chooser.
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
                Intent i5 = new Intent("android.intent.action.SEND");
                i5.setType("text/x-vcard");
                i5.putExtra("android.intent.extra.STREAM", uri);
                i5.putExtra("android.intent.extra.SUBJECT", activity.displayName);
                activity.startActivity(i5);
                break;
        }
    }
}
