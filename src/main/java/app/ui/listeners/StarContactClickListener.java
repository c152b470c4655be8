/*
 * Handles the two buttons of a sheet that removes a contact from favourites. It reaches the
 * screen's state through the activity field of the CallDetailClickListener it is given. Option 0
 * only dismisses the sheet. Any other value dismisses it and then, if the app is the default
 * dialer or holds both contact permissions, clears the contact's starred flag. It also sets
 * isFavorite to false and returns the star icon and label to their "add favourite" state.
 * Otherwise it asks for the default dialer role.
 */
package app.ui.listeners;

import android.content.pm.PackageManager;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;

import android.content.ContentValues;
import android.provider.ContactsContract;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.common.AppUtils;

public final class StarContactClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final CallDetailClickListener activity;
    public final int option;
    public StarContactClickListener(CallDetailClickListener activity, BottomSheetDialog dialog, int option) {
        this.option = option;
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        switch (option) {
            case 0:dialog.dismiss();
                break;
            // The sheet is dismissed first, so it closes even when the default-dialer request
            // follows.
            default:dialog.dismiss();

                // Either being the default dialer or holding both READ_CONTACTS and WRITE_CONTACTS
                // allows the write.
                if (AppUtils.isDefaultDialer(activity.activity) || (ContextCompat.checkSelfPermission(activity.activity, READ_CONTACTS) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity.activity, WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                    activity.activity.isFavorite = false;
                    ContentValues values = new ContentValues();
                    values.put("starred", 0);
                    // starred is set to 0 on the ContactsContract.Contacts row whose _id equals
                    // the screen's contactId. The icon and label change only after this update
                    // call.
                    activity.activity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id=" + activity.activity.contactId, null);
                    activity.activity.favoriteImage.setImageResource(R.drawable.ic_star);
                    activity.activity.favoriteText.setText(activity.activity.getString(R.string.title_favorites));
                } else {
                    AppUtils.requestDefaultDialer(activity.activity);
                }
                break;

    }
    }
}
