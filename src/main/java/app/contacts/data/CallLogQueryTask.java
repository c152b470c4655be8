package app.contacts.data;

import android.database.Cursor;

import d3.g0_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import k2.r_2;
import k2.v_2;

import misc.ResultHolder;

/**
 * Runs a prepared CallLogDbModel query and maps each row to a CallLogRecord. The bound query is
 * not released after a run, only in finalize, so the same task can be called more than once.
 */
public final class CallLogQueryTask implements Callable {
	public final Object dao;
	public Object statement;
	public final int kind;

	/**
	 * For kinds 0 to 3, statement must be a v_2; call and finalize cast it without checking.
	 */
	public CallLogQueryTask(CallLogDao dao, v_2 statement, int kind) {
		this.kind = kind;
		this.dao = dao;
		this.statement = statement;
	}

	@Override
	public final Object call() {
		// Kinds 0 to 3 all go through queryCallLogs, which picks the row mapping by the same kind.
		switch (kind) {
			case 0:
				return queryCallLogs();
			case 1:
				return queryCallLogs();
			case 2:
				return queryCallLogs();
			case 3:
				return queryCallLogs();
			default: {
				// No query for this kind; always throws.
				((ResultHolder) this.dao).getClass();
				throw null;
			}
		}
	}

	public final ArrayList queryCallLogs() {
		int callLogRecordIndex;
		ArrayList arrayList1;
		switch (kind) {
			// This branch reads columns by fixed position, so the query must return exactly id,
			// callId, callNumber, displayName, callType, date, duration, simName, imgUri,
			// colorCode in that order; contactType is never filled here.
			case 0:
				CallLogDao callLogDao = (CallLogDao) dao;
				r_2 roomDatabase = callLogDao.database;
				v_2 roomSQLiteQuery = (v_2) this.statement;

				Cursor cursor = g0_2.J(roomDatabase, roomSQLiteQuery);
				try {
					// Sized from getCount; a query with no rows yields an empty list, never null.
					ArrayList<CallLogRecord> arrayList = new ArrayList<CallLogRecord>(cursor.getCount());
					while (cursor.moveToNext()) {
						CallLogRecord callLogRecord = new CallLogRecord();
						callLogRecord.id = cursor.getInt(0);
						callLogRecord.callId = cursor.isNull(1) ? null : cursor.getString(1);
						callLogRecord.callNumber = cursor.isNull(2) ? null : cursor.getString(2);
						callLogRecord.displayName = cursor.isNull(3) ? null : cursor.getString(3);
						callLogRecord.callType = cursor.isNull(4) ? null : cursor.getString(4);
						callLogRecord.date = cursor.isNull(5) ? null : cursor.getString(5);
						callLogRecord.duration = cursor.isNull(6) ? null : cursor.getString(6);
						// A null column overwrites the empty-string default of simName with null.
						callLogRecord.simName = cursor.isNull(7) ? null : cursor.getString(7);
						callLogRecord.imgUri = cursor.isNull(8) ? null : cursor.getString(8);
						callLogRecord.colorCode = cursor.getInt(9);
						arrayList.add(callLogRecord);
					}
					return arrayList;
				} finally {
					// Only the cursor is closed; the query stays bound for later runs and is
					// released in finalize.
					cursor.close();
				}
			case 1:
				CallLogDao callLogDao2 = (CallLogDao) dao;


				r_2 roomDatabase2 = callLogDao2.database;
				v_2 sqLiteQuery = (v_2) this.statement;

				Cursor cursor2 = g0_2.J(roomDatabase2, sqLiteQuery);
				try {
					// From here on each column index is looked up with the column's own name, so
					// column order does not matter and contactType is read too.
					callLogRecordIndex = la.v_2.i(cursor2, "id");
					int callRecordIndex = la.v_2.i(cursor2, "callId");
					int callNumberIndex = la.v_2.i(cursor2, "callNumber");
					int displayNameIndex = la.v_2.i(cursor2, "displayName");
					int callTypeIndex = la.v_2.i(cursor2, "callType");
					int dateIndex = la.v_2.i(cursor2, "date");
					int durationIndex = la.v_2.i(cursor2, "duration");
					int simNameIndex = la.v_2.i(cursor2, "simName");
					int imgUri = la.v_2.i(cursor2, "imgUri");
					int contactTypeIndex = la.v_2.i(cursor2, "contactType");
					int colorCodeIndex = la.v_2.i(cursor2, "colorCode");
					ArrayList<CallLogRecord> arrayList2 = new ArrayList<CallLogRecord>(cursor2.getCount());
					while (cursor2.moveToNext()) {
						CallLogRecord callLogRecord2 = new CallLogRecord();
						callLogRecord2.id = cursor2.getInt(callLogRecordIndex);
						callLogRecord2.callId = cursor2.isNull(callRecordIndex) ? null : cursor2.getString(callRecordIndex);
						callLogRecord2.callNumber = cursor2.isNull(callNumberIndex) ? null : cursor2.getString(callNumberIndex);
						callLogRecord2.displayName = cursor2.isNull(displayNameIndex) ? null : cursor2.getString(displayNameIndex);
						callLogRecord2.callType = cursor2.isNull(callTypeIndex) ? null : cursor2.getString(callTypeIndex);
						callLogRecord2.date = cursor2.isNull(dateIndex) ? null : cursor2.getString(dateIndex);
						callLogRecord2.duration = cursor2.isNull(durationIndex) ? null : cursor2.getString(durationIndex);
						callLogRecord2.simName = cursor2.isNull(simNameIndex) ? null : cursor2.getString(simNameIndex);
						callLogRecord2.imgUri = cursor2.isNull(imgUri) ? null : cursor2.getString(imgUri);
						callLogRecord2.contactType = cursor2.isNull(contactTypeIndex) ? null : cursor2.getString(contactTypeIndex);
						callLogRecord2.colorCode = cursor2.getInt(colorCodeIndex);
						arrayList2.add(callLogRecord2);
					}
					arrayList1 = arrayList2;
				} finally {
					cursor2.close();
				}

				break;
			case 2:
				CallLogDao callLogDao3 = (CallLogDao) dao;


				r_2 roomDatabase3 = callLogDao3.database;
				v_2 roomSQLiteQuery3 = (v_2) this.statement;

				Cursor cursor3 = g0_2.J(roomDatabase3, roomSQLiteQuery3);
				try {
					// Local names here do not match their columns: simId holds the callId index,
					// contactId the callNumber index, colorCode the contactType index and
					// colorCode1 the colorCode index.
					int roomSqlLiteQueryIndex = la.v_2.i(cursor3, "id");
					int simId = la.v_2.i(cursor3, "callId");
					int contactId = la.v_2.i(cursor3, "callNumber");
					int displayNameColumn = la.v_2.i(cursor3, "displayName");
					int callLogType = la.v_2.i(cursor3, "callType");
					int callLogRecordDate = la.v_2.i(cursor3, "date");
					int callLogRecordDuration = la.v_2.i(cursor3, "duration");
					int simId2 = la.v_2.i(cursor3, "simName");
					int callLogRecordId = la.v_2.i(cursor3, "imgUri");
					int colorCode = la.v_2.i(cursor3, "contactType");
					int colorCode1 = la.v_2.i(cursor3, "colorCode");
					ArrayList<CallLogRecord> arrayList4 = new ArrayList<CallLogRecord>(cursor3.getCount());
					while (cursor3.moveToNext()) {
						CallLogRecord callLogRecord4 = new CallLogRecord();
						callLogRecord4.id = cursor3.getInt(roomSqlLiteQueryIndex);
						callLogRecord4.callId = cursor3.isNull(simId) ? null : cursor3.getString(simId);
						callLogRecord4.callNumber = cursor3.isNull(contactId) ? null : cursor3.getString(contactId);
						callLogRecord4.displayName = cursor3.isNull(displayNameColumn) ? null : cursor3.getString(displayNameColumn);
						callLogRecord4.callType = cursor3.isNull(callLogType) ? null : cursor3.getString(callLogType);
						callLogRecord4.date = cursor3.isNull(callLogRecordDate) ? null : cursor3.getString(callLogRecordDate);
						callLogRecord4.duration = cursor3.isNull(callLogRecordDuration) ? null : cursor3.getString(callLogRecordDuration);
						callLogRecord4.simName = cursor3.isNull(simId2) ? null : cursor3.getString(simId2);
						callLogRecord4.imgUri = cursor3.isNull(callLogRecordId) ? null : cursor3.getString(callLogRecordId);
						callLogRecord4.contactType = cursor3.isNull(colorCode) ? null : cursor3.getString(colorCode);
						callLogRecord4.colorCode = cursor3.getInt(colorCode1);
						arrayList4.add(callLogRecord4);
					}
					arrayList1 = arrayList4;
				} finally {
					cursor3.close();
				}
				break;
			// Kind 3, used by CallLogDao.observeSearch, ends up here; the mapping is the same as
			// in kinds 1 and 2.
			default: {

				CallLogDao callLogDao1 = (CallLogDao) dao;

				r_2 roomDatabase1 = callLogDao1.database;
				v_2 sqLiteQuery1 = (v_2) this.statement;

				Cursor cursor1 = g0_2.J(roomDatabase1, sqLiteQuery1);
				try {
					callLogRecordIndex = la.v_2.i(cursor1, "id");
					int callRecordIndex = la.v_2.i(cursor1, "callId");
					int callNumberIndex = la.v_2.i(cursor1, "callNumber");
					int displayNameIndex = la.v_2.i(cursor1, "displayName");
					int callTypeIndex = la.v_2.i(cursor1, "callType");
					int dateIndex = la.v_2.i(cursor1, "date");
					int durationIndex = la.v_2.i(cursor1, "duration");
					int simNameIndex = la.v_2.i(cursor1, "simName");
					int imgUri = la.v_2.i(cursor1, "imgUri");
					int contactTypeIndex = la.v_2.i(cursor1, "contactType");
					int colorCodeIndex = la.v_2.i(cursor1, "colorCode");
					ArrayList<CallLogRecord> arrayList2 = new ArrayList<CallLogRecord>(cursor1.getCount());
					while (cursor1.moveToNext()) {
						CallLogRecord callLogRecord2 = new CallLogRecord();
						callLogRecord2.id = cursor1.getInt(callLogRecordIndex);
						callLogRecord2.callId = cursor1.isNull(callRecordIndex) ? null : cursor1.getString(callRecordIndex);
						callLogRecord2.callNumber = cursor1.isNull(callNumberIndex) ? null : cursor1.getString(callNumberIndex);
						callLogRecord2.displayName = cursor1.isNull(displayNameIndex) ? null : cursor1.getString(displayNameIndex);
						callLogRecord2.callType = cursor1.isNull(callTypeIndex) ? null : cursor1.getString(callTypeIndex);
						callLogRecord2.date = cursor1.isNull(dateIndex) ? null : cursor1.getString(dateIndex);
						callLogRecord2.duration = cursor1.isNull(durationIndex) ? null : cursor1.getString(durationIndex);
						callLogRecord2.simName = cursor1.isNull(simNameIndex) ? null : cursor1.getString(simNameIndex);
						callLogRecord2.imgUri = cursor1.isNull(imgUri) ? null : cursor1.getString(imgUri);
						callLogRecord2.contactType = cursor1.isNull(contactTypeIndex) ? null : cursor1.getString(contactTypeIndex);
						callLogRecord2.colorCode = cursor1.getInt(colorCodeIndex);
						arrayList2.add(callLogRecord2);
					}
					arrayList1 = arrayList2;
				} finally {
					cursor1.close();
				}
			}
		}
		return arrayList1;
	}

	/**
	 * Releases the bound query only when the task is finalized, so how long it is held depends on
	 * garbage collection. Other kinds fall back to the superclass.
	 */
	@Override
	public final void finalize() throws Throwable {
		switch (kind) {
			case 0: {
				v_2 sqLiteQuery = (v_2) this.statement;
				sqLiteQuery.release();
				break;
			}
			case 1:
				v_2 sqLiteQuery2 = (v_2) this.statement;
				sqLiteQuery2.release();
				break;
			case 2:
				v_2 sqLiteQuery3 = (v_2) this.statement;
				sqLiteQuery3.release();
				break;
			case 3:
				v_2 sqLiteQuery4 = (v_2) this.statement;
				sqLiteQuery4.release();
				break;
			default:
				super.finalize();
		}
	}
}
