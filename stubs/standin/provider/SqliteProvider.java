package standin.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.UriMatcher;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * What the stand-in providers share: a SQLite database created from its schema on first use, and
 * the WHERE clause that a URI implies, joined to the caller's selection.
 */
abstract class SqliteProvider extends ContentProvider {
    SQLiteOpenHelper helper;

    /** Opens the database file name, which is created with the statements of schema. */
    final boolean open(String name, String... schema) {
        helper = new SQLiteOpenHelper(getContext(), name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : schema) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The matcher's code for uri; an unknown URI throws. */
    static int match(UriMatcher matcher, Uri uri) {
        int m = matcher.match(uri);
        if (m < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return m;
    }

    /** For a table URI (code 1) or one row of it (code 2, by _id). */
    static String where(UriMatcher matcher, Uri uri, String selection) {
        return where(match(matcher, uri) == 2 ? "_id = " + ContentUris.parseId(uri) : "1", selection);
    }

    static String where(String scope, String selection) {
        return selection == null || selection.trim().isEmpty() ? scope : scope + " AND (" + selection + ")";
    }
}
