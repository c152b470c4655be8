/*
 * Runs two read queries on a RoomDatabase. One returns the distinct tags stored in worktag for a
 * work spec id, and the other reports whether a ContactSearchModel row has a given name. The
 * constructor's id only picks which insertion adapter and delete statement kinds are built. Both
 * reads close their cursor and release their query in finally.
 */
package app.contacts.data;

import android.database.Cursor;

import androidx.room.util.DBUtil;

import java.util.ArrayList;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.store.b_2;
import app.store.u_2;
import app.store.v_2;

public final class WorkTagDaoImpl implements u_2 {
	public final RoomDatabase database;

	public final b_2 insertionAdapter;

	public final v_2 deleteStatement;

	/**
	 * An id of 1 builds adapter kind 6 with statement kind 0. Any other id, including 0 and
	 * negatives, builds adapter kind 8 with statement kind 1.
	 */
	public WorkTagDaoImpl(RoomDatabase database, int id) {
		if (id != 1) {
			this.database = database;
			this.insertionAdapter = new b_2(this, database, 8);
			this.deleteStatement = new v_2(database, 1);
		} else {
			this.database = database;
			this.insertionAdapter = new b_2(this, database, 6);
			this.deleteStatement = new v_2(database, 0);
		}
	}

	/**
	 * Returns each distinct tag once, and a NULL tag becomes a null list entry. A null workSpecId
	 * binds NULL, which matches no row, so the result is an empty list.
	 */
	public final ArrayList getTagsForWorkSpec(String workSpecId) {
		RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
		if (workSpecId == null) {
			roomSQLiteQuery.bindNull(1);
		} else {
			roomSQLiteQuery.bindString(1, workSpecId);
		}
		this.database.assertNotSuspendingTransaction();
		Cursor objects = DBUtil.query(this.database, roomSQLiteQuery, false, null);
		try {
			ArrayList<String> list = new ArrayList(objects.getCount());
			while (objects.moveToNext()) {
				list.add(objects.isNull(0) ? null : objects.getString(0));
			}
			return list;
		} finally {
			objects.close();
			roomSQLiteQuery.release();
		}
	}

	public final boolean existsByName(String queryStr) {
		RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM ContactSearchModel WHERE name = ?)", 1);
		if (queryStr == null) {
			roomSQLiteQuery.bindNull(1);
		} else {
			roomSQLiteQuery.bindString(1, queryStr);
		}
		this.database.assertNotSuspendingTransaction();
		Cursor objects = DBUtil.query(this.database, roomSQLiteQuery, false, null);
		try {
			boolean exists;
			// EXISTS always yields one row holding 0 or 1, so any non-zero value means found. A
			// null name binds NULL, which "name = ?" never matches, so the result is false.
			if (objects.moveToFirst()) {
				int intValue = objects.getInt(0);
				exists = intValue != 0;
			} else {

				exists = false;
			}
			return exists;
		} finally {
			objects.close();
			roomSQLiteQuery.release();
		}

	}
}
