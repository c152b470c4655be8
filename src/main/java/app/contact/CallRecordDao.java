package app.contact;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Store of the after-call reminders (CallRecord rows), in its own small SQLite database
 * "call_reminders.db", table CallRecord (id, name, timestamp, type, number). It is not part of the
 * Room database DBApp. Values go in as parameters.
 */
public final class CallRecordDao extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "call_reminders.db";
    public static final String TABLE = "CallRecord";
    private static CallRecordDao instance;

    public CallRecordDao(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /** The one store of the process. */
    public static synchronized CallRecordDao getInstance(Context context) {
        if (instance == null) {
            instance = new CallRecordDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS CallRecord (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, "
                + "timestamp INTEGER NOT NULL, type INTEGER NOT NULL, number TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the record (its id is ignored) and returns the new row id, or -1 on failure. */
    public long insert(CallRecord record) {
        ContentValues values = new ContentValues();
        values.put("name", record.name);
        values.put("timestamp", record.timestamp);
        values.put("type", record.type);
        values.put("number", record.number);
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** Every record, earliest reminder time first. */
    public ArrayList<CallRecord> getAll() {
        ArrayList<CallRecord> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "name", "timestamp", "type", "number"},
                null, null, null, null, "timestamp ASC, id ASC")) {
            while (cursor.moveToNext()) {
                list.add(new CallRecord(cursor.getInt(0), cursor.getString(1), cursor.getLong(2), cursor.getInt(3),
                        cursor.getString(4)));
            }
        }
        return list;
    }
}
