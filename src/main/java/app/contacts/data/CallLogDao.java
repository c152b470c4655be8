package app.contacts.data;

import android.database.Cursor;

import com.zentarel.phonecontacts.addressbook.db.DBApp;

import d3.g0_2;

import java.util.ArrayList;

import k2.r_2;
import k2.v_2;
import k2.x_2;

import app.store.b_2;

import o2.i_2;

/**
 * Reads and writes CallLogDbModel rows. The four statements are built once in the constructor and
 * shared by every call.
 */
public final class CallLogDao {

    /**
     * Inserts record only if no stored row has the same callNumber, callType and date; a matching
     * row is left unchanged.
     */
    public final void insertIfAbsent(CallLogRecord record) {
        v_2 roomSqLiteQuery;
        int columnIndex1;
        String number = record.callNumber;
        String type = record.callType;
        String date = record.date;
        // Bind positions 1, 2 and 3 must follow the order of the placeholders: number, type, date.
        roomSqLiteQuery = v_2.g(3, "SELECT * FROM CallLogDbModel where callNumber=? and callType=? and date=? ");
        if (number == null) {
            roomSqLiteQuery.b0(1);
        } else {
            roomSqLiteQuery.l(1, number);
        }
        if (type == null) {
            roomSqLiteQuery.b0(2);
        } else {
            roomSqLiteQuery.l(2, type);
        }
        if (date == null) {
            roomSqLiteQuery.b0(3);
        } else {
            roomSqLiteQuery.l(3, date);
        }
        this.database.b();
        Cursor query = g0_2.J(database, roomSqLiteQuery);
        ArrayList arrayList;
        try {
            int columnIndex = la.v_2.i(query, "id");
            columnIndex1 = la.v_2.i(query, "callId");
            int columnIndex2 = la.v_2.i(query, "callNumber");
            int columnIndex3 = la.v_2.i(query, "displayName");
            int columnIndex4 = la.v_2.i(query, "callType");
            int columnIndex5 = la.v_2.i(query, "date");
            int columnIndex6 = la.v_2.i(query, "duration");
            int columnIndex7 = la.v_2.i(query, "simName");
            int columnIndex8 = la.v_2.i(query, "imgUri");
            int columnIndex9 = la.v_2.i(query, "contactType");
            int columnIndex10 = la.v_2.i(query, "colorCode");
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
            query.close();
            // This query is used once, so it is released here, unlike the one in observeSearch,
            // which the task keeps.
            roomSqLiteQuery.release();
        }
        // The lookup and the insert are two separate steps; the insert runs in its own transaction
        // block only when no match was found.
        if (arrayList.isEmpty()) {
            database.b();
            database.c();
            try {
                insertionAdapter.t(record);
                database.o();
            } finally {
                database.k();
            }
        }
    }

    /**
     * Matches rows by number or by display name, with the highest date value first. Each
     * evaluation of the returned object runs CallLogQueryTask with kind 3.
     */
    public final x_2 observeSearch(String number, String displayName) {
        String str = "SELECT * FROM CallLogDbModel where callNumber=? OR displayname=? ORDER BY date desc";
        v_2 sqLiteQuery = v_2.g(2, str);

        if (number == null) {
            sqLiteQuery.b0(1);
        } else {
            sqLiteQuery.l(1, number);
        }

        if (displayName == null) {
            sqLiteQuery.b0(2);
        } else {
            sqLiteQuery.l(2, displayName);
        }

        // The bound query goes to the task, which releases it in finalize; releasing it here would
        // break later runs.
        return database.e.b(new String[]{"CallLogDbModel"}, new CallLogQueryTask(this, sqLiteQuery, 3));
    }

    /**
     * Sets displayName and imgUri on every row with the given number. Bind positions 1, 2, 3
     * follow the UPDATE text of CallLogStatement kind 0.
     */
    public final void updateDisplayAndImage(String number, String displayName, String imgUri) {
        r_2 database = this.database;
        database.b();
        CallLogStatement statement = updateStatement;
        i_2 sqliteStatement = statement.c();
        if (displayName == null) {
            sqliteStatement.b0(1);
        } else {
            sqliteStatement.l(1, displayName);
        }
        if (imgUri == null) {
            sqliteStatement.b0(2);
        } else {
            sqliteStatement.l(2, imgUri);
        }
        if (number == null) {
            sqliteStatement.b0(3);
        } else {
            sqliteStatement.l(3, number);
        }
        try {
            database.c();
            try {
                sqliteStatement.o();
                database.o();
            } finally {
                database.k();
            }
        } finally {
            // The finally block hands sqliteStatement back through statement.p even when execution
            // throws.
            statement.p(sqliteStatement);
        }
    }

	public final r_2 database;

	public final b_2 insertionAdapter;

	public final CallLogStatement updateStatement;

	public final CallLogStatement deleteByNumberStatement;

	public final CallLogStatement deleteByIdStatement;

	public final CallLogStatement deleteAllStatement;

	/**
	 * Statement kinds 0 to 3 match the SQL chosen in CallLogStatement.m: update, delete by number,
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
