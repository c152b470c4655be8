package k5;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import app.contact.ContactInfo;

/**
 * Finds the contact that owns a phone number, for the after-call screens.
 */
public final class ContactLookup {
    public final Context context;

    public ContactLookup(Context context) {
        this.context = context;
    }

    /**
     * The first contact with this number (PhoneLookup): its id, display name (held in
     * ContactInfo.nameSuffix), photo and thumbnail URIs; null when the number is empty, no contact
     * has it, or contacts can't be read.
     */
    public ContactInfo getContact(String number) {
        if (number == null || number.trim().isEmpty()) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] projection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup.PHOTO_URI, ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return new ContactInfo(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
