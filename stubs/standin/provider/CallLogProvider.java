package standin.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

/**
 * Stand-in for the phone's call-log provider (CallLog.Calls, authority call_log), which Robolectric
 * lacks. One SQLite table, calls, with the columns the app reads and writes; query (newest first by
 * default), insert, update and delete on calls and calls/#; every write notifies
 * CallLog.Calls.CONTENT_URI so ContentObservers fire. Permissions are not enforced here.
 */
public final class CallLogProvider extends SqliteProvider {
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CallLog.AUTHORITY, "calls", 1);
        MATCHER.addURI(CallLog.AUTHORITY, "calls/#", 2);
    }

    @Override
    public boolean onCreate() {
        return open("calllog.db", "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                + " duration INTEGER, type INTEGER, new INTEGER, is_read INTEGER, name TEXT, numbertype INTEGER,"
                + " numberlabel TEXT, normalized_number TEXT, formatted_number TEXT, matched_number TEXT,"
                + " lookup_uri TEXT, photo_id INTEGER NOT NULL DEFAULT 0, photo_uri TEXT, countryiso TEXT,"
                + " geocoded_location TEXT, presentation INTEGER NOT NULL DEFAULT 1, features INTEGER NOT NULL DEFAULT 0,"
                + " subscription_component_name TEXT, subscription_id TEXT, last_modified INTEGER)");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Cursor c = helper.getReadableDatabase().query("calls", projection, where(MATCHER, uri, selection), args, null, null,
                sortOrder == null ? CallLog.Calls.DEFAULT_SORT_ORDER : sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), CallLog.Calls.CONTENT_URI);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != 1) {
            throw new IllegalArgumentException("Insert not supported on " + uri);
        }
        ContentValues row = new ContentValues(values);
        row.put("last_modified", System.currentTimeMillis());
        long id = helper.getWritableDatabase().insertOrThrow("calls", null, row);
        changed();
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int count = helper.getWritableDatabase().update("calls", values, where(MATCHER, uri, selection), args);
        changed();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = helper.getWritableDatabase().delete("calls", where(MATCHER, uri, selection), args);
        changed();
        return count;
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
    }

    @Override
    public String getType(Uri uri) {
        // Any other URI, even an unknown one, gets CONTENT_TYPE here, while the phone's provider
        // throws IllegalArgumentException for an unknown URI.
        return MATCHER.match(uri) == 2 ? CallLog.Calls.CONTENT_ITEM_TYPE : CallLog.Calls.CONTENT_TYPE;
    }
}
