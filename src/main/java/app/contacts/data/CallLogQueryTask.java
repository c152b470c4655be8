/*
 * Runs a bound call-log SELECT and maps each cursor row into a CallLogRecord, as the Callable that
 * observeSearch hands to Room's LiveData. The kind fixed at construction picks the mapping branch
 * in queryCallLogs and decides whether finalize releases the held query. A run never releases the
 * query, so Room can rerun the same bound query on each invalidation. The query goes back to the
 * pool only when the task is garbage collected.
 */
package app.contacts.data;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class CallLogQueryTask implements Callable {
	/**
	 * Typed Object, but every branch casts it to CallLogDao to reach its database field.
	 */
	public final Object dao;
	public Object statement;
	/**
	 * Kinds 0, 1 and 2 have their own branches in queryCallLogs, and 3 or any other value takes
	 * the default branch there. call only accepts 0 to 3.
	 */
	public final int kind;

	/**
	 * For kinds 0 to 3, statement must be a RoomSQLiteQuery; call and finalize cast it without checking.
	 */
	public CallLogQueryTask(CallLogDao dao, RoomSQLiteQuery statement, int kind) {
		this.kind = kind;
		this.dao = dao;
		this.statement = statement;
	}

	@Override
	public final Object call() {
		// All four accepted kinds delegate to queryCallLogs, which checks kind again to choose a
		// mapping. So adding a kind needs a case both here and in finalize.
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
				((Object) this.dao).getClass();
				throw null;
			}
		}
	}

	/**
	 * Returns a new list, empty when no row matches. Unlike the DAO's own reads, it neither
	 * asserts against a suspending transaction nor releases the query, because the query must
	 * survive for later reruns.
	 */
	public final ArrayList queryCallLogs() {
		int callLogRecordIndex;
		ArrayList arrayList1;
		switch (kind) {
			case 0:
				CallLogDao callLogDao = (CallLogDao) dao;
				RoomDatabase roomDatabase = callLogDao.database;
				RoomSQLiteQuery roomSQLiteQuery = (RoomSQLiteQuery) this.statement;

				// The false argument asks DBUtil not to copy the cursor. Rows are read while it is
				// open, and the finally block closes it even on a mapping error.
				Cursor cursor = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
				try {
					// Case 0 reads columns by position, 0 for id through 9 for colorCode, not by
					// name. It only maps correctly while the table's column order matches these
					// positions.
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
						callLogRecord.simName = cursor.isNull(7) ? null : cursor.getString(7);
						callLogRecord.imgUri = cursor.isNull(8) ? null : cursor.getString(8);
						callLogRecord.colorCode = cursor.getInt(9);
						arrayList.add(callLogRecord);
					}
					// Returning from inside try still runs the finally block, so the cursor is
					// closed before the list reaches the caller.
					return arrayList;
				} finally {
					cursor.close();
				}
			case 1:
				CallLogDao callLogDao2 = (CallLogDao) dao;


				RoomDatabase roomDatabase2 = callLogDao2.database;
				RoomSQLiteQuery sqLiteQuery = (RoomSQLiteQuery) this.statement;

				Cursor cursor2 = DBUtil.query(roomDatabase2, sqLiteQuery, false, null);
				try {
					// Looking columns up by name keeps the mapping correct if the table's columns
					// are reordered. A missing column throws here, before any row is read.
					callLogRecordIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "id");
					int callRecordIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "callId");
					int callNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "callNumber");
					int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "displayName");
					int callTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "callType");
					int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "date");
					int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "duration");
					int simNameIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "simName");
					int imgUri = CursorUtil.getColumnIndexOrThrow(cursor2, "imgUri");
					int contactTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "contactType");
					int colorCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor2, "colorCode");
					// Presizing to getCount avoids regrowth. A NULL text column becomes a null
					// field rather than an empty string.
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
					// Cases 1, 2 and the default store into arrayList1 and fall through to the
					// single return after the switch.
					arrayList1 = arrayList2;
				} finally {
					cursor2.close();
				}

				break;
			case 2:
				CallLogDao callLogDao3 = (CallLogDao) dao;


				RoomDatabase roomDatabase3 = callLogDao3.database;
				RoomSQLiteQuery roomSQLiteQuery3 = (RoomSQLiteQuery) this.statement;

				Cursor cursor3 = DBUtil.query(roomDatabase3, roomSQLiteQuery3, false, null);
				try {
					// Case 2 repeats the name-based mapping of case 1 under other local names,
					// which do not follow the columns. For example, simId holds the callId index
					// and colorCode holds the contactType index.
					int roomSqlLiteQueryIndex = CursorUtil.getColumnIndexOrThrow(cursor3, "id");
					int simId = CursorUtil.getColumnIndexOrThrow(cursor3, "callId");
					int contactId = CursorUtil.getColumnIndexOrThrow(cursor3, "callNumber");
					int displayNameColumn = CursorUtil.getColumnIndexOrThrow(cursor3, "displayName");
					int callLogType = CursorUtil.getColumnIndexOrThrow(cursor3, "callType");
					int callLogRecordDate = CursorUtil.getColumnIndexOrThrow(cursor3, "date");
					int callLogRecordDuration = CursorUtil.getColumnIndexOrThrow(cursor3, "duration");
					int simId2 = CursorUtil.getColumnIndexOrThrow(cursor3, "simName");
					int callLogRecordId = CursorUtil.getColumnIndexOrThrow(cursor3, "imgUri");
					int colorCode = CursorUtil.getColumnIndexOrThrow(cursor3, "contactType");
					int colorCode1 = CursorUtil.getColumnIndexOrThrow(cursor3, "colorCode");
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
			// Taken for kind 3, which is the kind observeSearch uses, and for any other value that
			// reaches here. The mapping is the same as in case 1.
			default: {

				CallLogDao callLogDao1 = (CallLogDao) dao;

				RoomDatabase roomDatabase1 = callLogDao1.database;
				RoomSQLiteQuery sqLiteQuery1 = (RoomSQLiteQuery) this.statement;

				Cursor cursor1 = DBUtil.query(roomDatabase1, sqLiteQuery1, false, null);
				try {
					callLogRecordIndex = CursorUtil.getColumnIndexOrThrow(cursor1, "id");
					int callRecordIndex = CursorUtil.getColumnIndexOrThrow(cursor1, "callId");
					int callNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor1, "callNumber");
					int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor1, "displayName");
					int callTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor1, "callType");
					int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor1, "date");
					int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor1, "duration");
					int simNameIndex = CursorUtil.getColumnIndexOrThrow(cursor1, "simName");
					int imgUri = CursorUtil.getColumnIndexOrThrow(cursor1, "imgUri");
					int contactTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor1, "contactType");
					int colorCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor1, "colorCode");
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
		// Reached only from cases 1, 2 and the default; case 0 returns from inside its own try.
		return arrayList1;
	}

	@Override
	public final void finalize() throws Throwable {
		switch (kind) {
			case 0: {
				RoomSQLiteQuery sqLiteQuery = (RoomSQLiteQuery) this.statement;
				sqLiteQuery.release();
				break;
			}
			case 1:
				RoomSQLiteQuery sqLiteQuery2 = (RoomSQLiteQuery) this.statement;
				sqLiteQuery2.release();
				break;
			case 2:
				RoomSQLiteQuery sqLiteQuery3 = (RoomSQLiteQuery) this.statement;
				sqLiteQuery3.release();
				break;
			case 3:
				RoomSQLiteQuery sqLiteQuery4 = (RoomSQLiteQuery) this.statement;
				sqLiteQuery4.release();
				break;
			default:
				super.finalize();
		}
	}
}
