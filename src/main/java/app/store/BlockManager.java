package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BlockedNumberContract;
import android.provider.ContactsContract;

import com.zentarel.phonecontacts.addressbook.models.ContactModel_Favorites;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Blocked numbers, kept by the system in BlockedNumberContract. Reading and writing them needs the
 * default-dialer role; without it the provider throws SecurityException, which these methods
 * swallow (a number then counts as not blocked and nothing is written).
 */
public final class BlockManager {

    private BlockManager() {
    }

    /** True when the system's block list holds this number. */
    public static boolean isBlocked(Context context, String number) {
        if (number == null || number.isEmpty()) {
            return false;
        }
        try {
            return BlockedNumberContract.isBlocked(context, number);
        } catch (Exception e) {
            return false;
        }
    }

    /** Adds the number to the system's block list; an empty number is ignored. */
    public static void blockNumber(Context context, String number) {
        if (number == null || number.trim().isEmpty()) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number.trim());
            context.getContentResolver().insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
        } catch (Exception e) {
        }
    }

    /** Removes the number from the system's block list. */
    public static void unblockNumber(Context context, String number) {
        if (number == null) {
            return;
        }
        try {
            BlockedNumberContract.unblock(context, number);
        } catch (Exception e) {
        }
    }

    /**
     * Every blocked number as a ContactModel_Favorites (id, number, and the contact name when a
     * contact has that number), in the provider's order.
     */
    public static ArrayList<ContactModel_Favorites> getBlockedNumbers(Context context) {
        ArrayList<ContactModel_Favorites> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(BlockedNumberContract.BlockedNumbers.CONTENT_URI,
                    new String[]{BlockedNumberContract.BlockedNumbers.COLUMN_ID, BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER},
                    null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ContactModel_Favorites model = new ContactModel_Favorites();
                    model.setId(cursor.getString(0));
                    model.setNumber(cursor.getString(1));
                    model.setName(contactName(context, cursor.getString(1)));
                    list.add(model);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** Display name of the first contact whose phone number matches this one, or "" when none. */
    private static String contactName(Context context, String number) {
        if (number == null) {
            return "";
        }
        try (Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                return name == null ? "" : name;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Reads exactly length bytes (a profile file's magic or version); the stream ending first
     * throws IllegalStateException.
     */
    public static byte[] readBytes(InputStream inputStream, int length) throws IOException {
        byte[] bytes = new byte[length];
        int offset = 0;
        while (offset < length) {
            int read = inputStream.read(bytes, offset, length - offset);
            if (read < 0) {
                throw new IllegalStateException("Not enough bytes to read: " + length);
            }
            offset += read;
        }
        return bytes;
    }
}
