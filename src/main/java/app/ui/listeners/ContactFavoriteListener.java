/*
 * Handles taps on a bottom sheet offered by a contact detail screen, where kind 0 only closes the
 * sheet and any other kind also removes the contact from favorites. The removal clears the
 * contact's starred flag through the content resolver, then resets the screen's favorite flag,
 * star icon and label. It needs both contact permissions; without them, it calls
 * AppUtils.requestDefaultDialer on the activity instead.
 */
package app.ui.listeners;

import android.content.pm.PackageManager;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.view.View;

import com.zentarel.phonecontacts.addressbook.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.common.AppUtils;
import l0.ColorCompat;

/**
 * The kind and dialog are fixed at construction, and detailListener supplies the activity whose
 * contact id, flag and views are changed.
 */
public final class ContactFavoriteListener implements View.OnClickListener {
    public final int kind;
    public final ContactDetailClickListener detailListener;
    public final BottomSheetDialog dialog;

    public ContactFavoriteListener(ContactDetailClickListener contactDetailClickListener, BottomSheetDialog bottomSheetDialog, int kind) {
        this.kind = kind;
        this.detailListener = contactDetailClickListener;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Cancel path: the sheet is closed and no contact data changes.
                dialog.dismiss();
                return;
            default:
                // Removes the contact from favorites when contact permissions are granted
                dialog.dismiss();
                ContentValues contentValues;
                // Both WRITE_CONTACTS and READ_CONTACTS must be granted; if either is missing, the
                // update is skipped and the code falls through.
                if (ColorCompat.checkSelfPermission(detailListener.activity, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED && ColorCompat.checkSelfPermission(detailListener.activity, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
                    detailListener.activity.isFavorite = false;
                    contentValues = new ContentValues();
                    // A starred value of 0 marks the contact as not a favorite.
                    contentValues.put("starred", 0);
                    // The selection binds the activity's contactId as a string, so only the row
                    // whose _id matches is changed, for example contactId 42 gives "_id=?" with
                    // "42".
                    detailListener.activity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contentValues, "_id=?", new String[]{String.valueOf(detailListener.activity.contactId)});
                    // The icon and label now show the "add to favorites" state, matching
                    // isFavorite being false.
                    detailListener.activity.favoriteImage.setImageResource(R.drawable.ic_star);
                    detailListener.activity.favoriteText.setText(detailListener.activity.getString(R.string.title_favorites));
                    return;
                }
                AppUtils.requestDefaultDialer(detailListener.activity);
                return;
        }
    }
}
