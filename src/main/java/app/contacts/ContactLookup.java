package app.contacts;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Finds the contact that owns a phone number.
 */
public final class ContactLookup {
    private ContactLookup() {
    }

    /** Contacts._ID of the first contact with this number, or 0 when none has it. */
    public static long getContactId(ContentResolver resolver, String number) {
        long contactId = 0L;
        Cursor cursor = resolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactId = cursor.getLong(0);
            }
            cursor.close();
        }
        return contactId;
    }
}
