/*
 * Reads one SpeedDialModel row by dialNo and maps it into a SpeedDialModel. It also acts as a
 * CancellationSignal listener that stops a view's animation, ends its transition in the parent
 * group, then calls back. The DBApp constructor also builds an insertion adapter of kind 9 and two
 * SpeedDialStatement writers: kind 0 deletes by dialNo and kind 1 updates name and number.
 */
package app.contacts.data;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.zentarel.phonecontacts.addressbook.db.DBApp;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Which methods work depends on the constructor used: findByDialNo needs the DBApp constructor,
 * because it casts database to RoomDatabase, and onCancel needs the View constructor, because it casts database,
 * insertionAdapter and deleteStatement.
 */
public final class SpeedDialDao implements androidx.core.os.CancellationSignal.OnCancelListener {
    // The fields hold different objects depending on which constructor was used.
    public Object database;

    public Object insertionAdapter;

    public Object deleteStatement;

    public Object updateStatement;

    /**
     * Only kind 2 fills the fields: three pools of capacity 256 and an array of 32. Any other kind
     * returns at once and leaves all four fields null.
     */
    public SpeedDialDao(int kind) {
        if (kind != 2) {
            return;
        }
        database = new androidx.core.util.Pools.SimplePool<>(256);
        insertionAdapter = new androidx.core.util.Pools.SimplePool<>(256);
        deleteStatement = new androidx.core.util.Pools.SimplePool<>(256);
        updateStatement = new androidx.constraintlayout.core.SolverVariable[32];
    }

    /**
     * The argument is matched against the dialNo column. A null argument binds NULL, which
     * "dialNo=?" never matches, so the result is null.
     */
    public final SpeedDialModel findByDialNo(String callNumber) {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM SpeedDialModel where dialNo=?", 1);
        if (callNumber == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, callNumber);
        }
        RoomDatabase database = (RoomDatabase) this.database;
        database.assertNotSuspendingTransaction();
        SpeedDialModel speedDialModel = null;
        Cursor query = DBUtil.query(database, roomSQLiteQuery, false, null);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "dialNo");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "number");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "photoUri");
            // Only the first row is mapped, even when several rows share the dialNo. With no row,
            // speedDialModel stays null and null is returned.
            if (query.moveToFirst()) {
                speedDialModel = new SpeedDialModel();
                speedDialModel.id = query.getInt(columnIndex);
                speedDialModel.setDialNo(query.isNull(columnIndex2) ? null : query.getString(columnIndex2));
                speedDialModel.setName(query.isNull(columnIndex3) ? null : query.getString(columnIndex3));
                speedDialModel.setNumber(query.isNull(columnIndex4) ? null : query.getString(columnIndex4));
                speedDialModel.setPhotoUri(query.isNull(columnIndex5) ? null : query.getString(columnIndex5));
            }
            return speedDialModel;
        } finally {
            // The finally block closes the cursor and returns the query to Room's pool after the
            // return value is computed, including when a column lookup throws.
            query.close();
            roomSQLiteQuery.release();
        }
    }

    /**
     * For use with onCancel: view, its parent group and callback go into the first three fields; it never
     * reads owner.
     */
    public SpeedDialDao(View view, ViewGroup group, s1.e_2 callback, androidx.fragment.app.SpecialEffectsController owner) {
        updateStatement = owner;
        database = view;
        insertionAdapter = group;
        deleteStatement = callback;
    }

    public SpeedDialDao(DBApp database) {
        super();
        this.database = database;
        this.insertionAdapter = new app.store.b_2(this, database, 9);
        this.deleteStatement = new SpeedDialStatement(database, 0);
        this.updateStatement = new SpeedDialStatement(database, 1);
    }

    /**
     * Stores the four values exactly as given, with no casts, so whichever method is called later
     * decides whether their types fit.
     */
    public SpeedDialDao(Object database, Object insertionAdapter, Object deleteStatement, Object updateStatement) {
        this.database = database;
        this.insertionAdapter = insertionAdapter;
        this.deleteStatement = deleteStatement;
        this.updateStatement = updateStatement;
    }

    @Override
    public final void onCancel() {
        // Steps run in this order: stop the view's animation, have the parent group end its
        // pending transition of the view, then call a on the callback.
        Object view = this.database;
        ((View) view).clearAnimation();
        ((ViewGroup) insertionAdapter).endViewTransition((View) view);
        ((s1.e_2) deleteStatement).a();
    }
}
