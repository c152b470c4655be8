/*
 * Reads and writes call-log rows in the CallLogDbModel table through a RoomDatabase. Updates and
 * deletes borrow a compiled statement from a CallLogStatement field built in the constructor, bind
 * arguments, run it inside a transaction and hand it back. Inserts go through insertionAdapter.
 * observeSearch runs no query itself: it binds a query and wraps it in a CallLogQueryTask, which
 * Room reruns whenever the table changes. The other reads and writes run on the calling thread,
 * after asserting that no suspending transaction is open.
 */
package app.contacts.data;

import android.database.Cursor;

import com.zentarel.phonecontacts.addressbook.db.DBApp;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.store.b_2;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CallLogDao {

    /**
     * Inserts record only when no stored row has the same callNumber, callType and date. The
     * lookup maps every match into a full CallLogRecord, but only whether the list is empty is
     * used. Example: a record equal to an existing row in those three fields but with a different
     * duration is not inserted.
     */
    public final void insertIfAbsent(CallLogRecord record) {
        RoomSQLiteQuery roomSqLiteQuery;
        int columnIndex1;
        String number = record.callNumber;
        String type = record.callType;
        String date = record.date;
        roomSqLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM CallLogDbModel where callNumber=? and callType=? and date=? ", 3);
        // A null field is bound as SQL NULL, and "=" never matches NULL. So a record with any of
        // the three fields null always counts as absent and is inserted.
        if (number == null) {
            roomSqLiteQuery.bindNull(1);
        } else {
            roomSqLiteQuery.bindString(1, number);
        }
        if (type == null) {
            roomSqLiteQuery.bindNull(2);
        } else {
            roomSqLiteQuery.bindString(2, type);
        }
        if (date == null) {
            roomSqLiteQuery.bindNull(3);
        } else {
            roomSqLiteQuery.bindString(3, date);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, roomSqLiteQuery, false, null);
        ArrayList arrayList;
        try {
            // getColumnIndexOrThrow throws before any row is read if the table lacks one of these
            // columns, and the finally block still closes the cursor.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            columnIndex1 = CursorUtil.getColumnIndexOrThrow(query, "callId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "callNumber");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "displayName");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "callType");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "date");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "duration");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "simName");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "imgUri");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "contactType");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query, "colorCode");
            // The list is presized to the cursor's row count. Mapping uses the indices looked up
            // by name, so column order in the table does not matter.
            arrayList = new ArrayList<CallLogRecord>(query.getCount());
            while (query.moveToNext()) {
                CallLogRecord callLogRecord = new CallLogRecord();
                callLogRecord.id = query.getInt(columnIndex);
                callLogRecord.callId = query.isNull(columnIndex1) ? null : query.getString(columnIndex1);
                callLogRecord.callNumber = query.isNull(columnIndex2) ? null : query.getString(columnIndex2);
                callLogRecord.displayName = query.isNull(columnIndex3) ? null : query.getString(columnIndex3);
                callLogRecord.callType = query.isNull(columnIndex4) ? null : query.getString(columnIndex4);
                callLogRecord.date = query.isNull(columnIndex5) ? null : query.getString(columnIndex5);
                callLogRecord.duration = query.isNull(columnIndex6) ? null : query.getString(columnIndex6);
                callLogRecord.simName = query.isNull(columnIndex7) ? null : query.getString(columnIndex7);
                callLogRecord.imgUri = query.isNull(columnIndex8) ? null : query.getString(columnIndex8);
                callLogRecord.contactType = query.isNull(columnIndex9) ? null : query.getString(columnIndex9);
                callLogRecord.colorCode = query.getInt(columnIndex10);
                arrayList.add(callLogRecord);
            }
        } finally {
            // Closing the cursor and releasing the query in finally frees both even when mapping
            // throws. The query goes back to Room's pool and must not be touched after this.
            query.close();
            roomSqLiteQuery.release();
        }
        // The insert gets its own transaction. It is committed only when setTransactionSuccessful
        // is reached before endTransaction, so an exception from insert rolls it back.
        if (arrayList.isEmpty()) {
            database.assertNotSuspendingTransaction();
            database.beginTransaction();
            try {
                insertionAdapter.insert(record);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * Returns LiveData whose value is recomputed whenever Room sees the CallLogDbModel table
     * invalidated. Rows match on either callNumber or displayname, and the list is ordered by date
     * descending. A null argument binds NULL, which matches no row, so only the other condition
     * can select rows.
     */
    public final LiveData observeSearch(String number, String displayName) {
        String str = "SELECT * FROM CallLogDbModel where callNumber=? OR displayname=? ORDER BY date desc";
        RoomSQLiteQuery sqLiteQuery = RoomSQLiteQuery.acquire(str, 2);

        if (number == null) {
            sqLiteQuery.bindNull(1);
        } else {
            sqLiteQuery.bindString(1, number);
        }

        if (displayName == null) {
            sqLiteQuery.bindNull(2);
        } else {
            sqLiteQuery.bindString(2, displayName);
        }

        // Kind 3 sends CallLogQueryTask.call into the name-based default mapping of queryCallLogs.
        // The task now owns sqLiteQuery: it is not released here, and the task releases it in
        // finalize.
        return database.getInvalidationTracker().createLiveData(new String[]{"CallLogDbModel"}, new CallLogQueryTask(this, sqLiteQuery, 3));
    }

    /**
     * Sets displayName and imgUri on every row whose callNumber equals number. The bind positions
     * follow the kind-0 SQL: displayName 1, imgUri 2, number 3. A null number binds NULL, so no
     * row changes.
     */
    public final void updateDisplayAndImage(String number, String displayName, String imgUri) {
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        CallLogStatement statement = updateStatement;
        SupportSQLiteStatement sqliteStatement = statement.acquire();
        if (displayName == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, displayName);
        }
        if (imgUri == null) {
            sqliteStatement.bindNull(2);
        } else {
            sqliteStatement.bindString(2, imgUri);
        }
        if (number == null) {
            sqliteStatement.bindNull(3);
        } else {
            sqliteStatement.bindString(3, number);
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the update back. The outer finally then returns the statement.
        try {
            database.beginTransaction();
            try {
                sqliteStatement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            // The finally block hands sqliteStatement back through statement.release even when execution
            // throws.
            statement.release(sqliteStatement);
        }
    }

	/** Deletes the rows that mirror the system call with this _id (CallLogStatement kind 2). */
	public final void deleteByCallId(String callId) {
		database.assertNotSuspendingTransaction();
		SupportSQLiteStatement statement = deleteByIdStatement.acquire();
		// A null callId binds NULL, which "callId=?" never matches, so nothing is deleted.
		if (callId == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, callId);
		}
		try {
			database.beginTransaction();
			try {
				statement.executeUpdateDelete();
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} finally {
			// Releasing in finally hands the shared compiled statement back even on failure.
			// Without it, the next acquire could not reuse it.
			deleteByIdStatement.release(statement);
		}
	}

	/** The names callers use for observeSearch and updateDisplayAndImage. */
	public final LiveData getCallHistory(String number, String displayName) { return observeSearch(number, displayName); }
	/**
	 * Each call builds a new bound query and task, so every returned LiveData is independent of
	 * the others.
	 */
	public final LiveData getSummary(String number, String displayName) { return observeSearch(number, displayName); }
	public final void updateContactInfo(String number, String displayName, String imgUri) { updateDisplayAndImage(number, displayName, imgUri); }
	public final void updateByNumber(String number, String displayName, String imgUri) { updateDisplayAndImage(number, displayName, imgUri); }

	public final RoomDatabase database;

	public final b_2 insertionAdapter;

	/**
	 * Each CallLogStatement field wraps one compiled statement shared across calls. Every acquire
	 * must be paired with a release on the same field.
	 */
	public final CallLogStatement updateStatement;

	public final CallLogStatement deleteByNumberStatement;

	public final CallLogStatement deleteByIdStatement;

	public final CallLogStatement deleteAllStatement;

	/**
	 * Statement kinds 0 to 3 match the SQL chosen in CallLogStatement.createQuery: update, delete by number,
	 * delete by callId, delete all.
	 */
	public CallLogDao(DBApp database) {
		this.database = database;
		this.insertionAdapter = new b_2(this, database, 7);
		this.updateStatement = new CallLogStatement(database, 0);
		this.deleteByNumberStatement= new CallLogStatement(database, 1);
		this.deleteByIdStatement = new CallLogStatement(database, 2);
		this.deleteAllStatement = new CallLogStatement(database, 3);
	}
}
