/*
 * Insert, delete and unblock each notify BlockedNumbers.CONTENT_URI, and queries watch that URI,
 * so any write reaches every open cursor.
 */
package standin.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BlockedNumberContract;
import android.provider.BlockedNumberContract.BlockedNumbers;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Stand-in for the phone's blocked-numbers provider (BlockedNumberContract, authority
 * com.android.blockednumber), which Robolectric lacks. One SQLite table, blocked (_id,
 * original_number unique, e164_number): query, insert (an existing number replaces its row, as on
 * the phone) and delete on blocked and blocked/#, and the call() methods behind
 * BlockedNumberContract.isBlocked ("is_blocked" -> "blocked"), unblock ("unblock" -> "num_deleted")
 * and canCurrentUserBlockNumbers ("can_current_user_block_numbers" -> "can_block"). A number
 * matches by its original text or, when it has one, its E.164 form. The phone's default-dialer
 * check is not enforced here: the app makes its own.
 */
public final class BlockedNumberProvider extends SqliteProvider {
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(BlockedNumberContract.AUTHORITY, "blocked", 1);
        MATCHER.addURI(BlockedNumberContract.AUTHORITY, "blocked/#", 2);
    }

    @Override
    public boolean onCreate() {
        return open("blockednumbers.db", "CREATE TABLE blocked (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " original_number TEXT NOT NULL UNIQUE, e164_number TEXT)");
    }

    private static String e164(String number) {
        String e164 = PhoneNumberUtils.formatNumberToE164(number, Locale.getDefault().getCountry());
        return e164 == null ? "" : e164;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Cursor c = helper.getReadableDatabase().query("blocked", projection, where(MATCHER, uri, selection), args, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), BlockedNumbers.CONTENT_URI);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String number = values.getAsString(BlockedNumbers.COLUMN_ORIGINAL_NUMBER);
        if (MATCHER.match(uri) != 1 || TextUtils.isEmpty(number)) {
            throw new IllegalArgumentException("Insert needs blocked and original_number: " + uri + " " + values);
        }
        ContentValues row = new ContentValues(values);
        if (TextUtils.isEmpty(row.getAsString(BlockedNumbers.COLUMN_E164_NUMBER))) {
            row.put(BlockedNumbers.COLUMN_E164_NUMBER, e164(number));
        }
        long id = helper.getWritableDatabase().insertWithOnConflict("blocked", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        changed();
        return ContentUris.withAppendedId(BlockedNumbers.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("The phone's blocked numbers cannot be updated");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = helper.getWritableDatabase().delete("blocked", where(MATCHER, uri, selection), args);
        changed();
        return count;
    }

    private static final String MATCH = "original_number = ? OR (? != '' AND e164_number = ?)";

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        String[] args = arg == null ? null : new String[]{arg, e164(arg), e164(arg)};
        switch (method) {
            case BlockedNumberContract.METHOD_IS_BLOCKED:
                try (Cursor c = args == null ? null : helper.getReadableDatabase().query("blocked", null, MATCH, args, null, null, null)) {
                    result.putBoolean(BlockedNumberContract.RES_NUMBER_IS_BLOCKED, c != null && c.getCount() > 0);
                }
                return result;
            case BlockedNumberContract.METHOD_UNBLOCK:
                int deleted = args == null ? 0 : helper.getWritableDatabase().delete("blocked", MATCH, args);
                changed();
                result.putInt(BlockedNumberContract.RES_NUM_ROWS_DELETED, deleted);
                return result;
            case BlockedNumberContract.METHOD_CAN_CURRENT_USER_BLOCK_NUMBERS:
                // Always true here, whereas the phone's provider answers false for a user who may
                // not block numbers, such as a secondary user.
                result.putBoolean(BlockedNumberContract.RES_CAN_BLOCK_NUMBERS, true);
                return result;
            // The system-only methods that the phone's provider also serves, such as ending block
            // suppression, land here and throw.
            default:
                throw new IllegalArgumentException("Unsupported method " + method);
        }
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(BlockedNumbers.CONTENT_URI, null);
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == 2 ? BlockedNumbers.CONTENT_ITEM_TYPE : BlockedNumbers.CONTENT_TYPE;
    }
}
