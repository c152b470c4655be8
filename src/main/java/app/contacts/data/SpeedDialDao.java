package app.contacts.data;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.zentarel.phonecontacts.addressbook.db.DBApp;

import d3.g0_2;

import k2.r_2;
import k2.v_2;

/**
 * Which methods work depends on the constructor used: findByDialNo needs the DBApp constructor,
 * because it casts database to r_2, and a needs the View constructor, because it casts database,
 * insertionAdapter and deleteStatement.
 */
public final class SpeedDialDao implements q0.e_2 {
    // The fields hold different objects depending on which constructor was used.
    public Object database;

    public Object insertionAdapter;

    public Object deleteStatement;

    public Object updateStatement;

    /**
     * Any kind other than 2 leaves all four fields null.
     */
    public SpeedDialDao(int kind) {
        if (kind != 2) {
            return;
        }
        database = new z.f_2(256, 0);
        insertionAdapter = new z.f_2(256, 0);
        deleteStatement = new z.f_2(256, 0);
        updateStatement = new z.j_2[32];
    }

    /**
     * Returns the first row with this dialNo, or null when there is none; any further matches are
     * ignored.
     */
    public final SpeedDialModel findByDialNo(String callNumber) {
        v_2 roomSQLiteQuery = v_2.g(1, "SELECT * FROM SpeedDialModel where dialNo=?");
        if (callNumber == null) {
            roomSQLiteQuery.b0(1);
        } else {
            roomSQLiteQuery.l(1, callNumber);
        }
        r_2 database = (r_2) this.database;
        database.b();
        SpeedDialModel speedDialModel = null;
        Cursor query = g0_2.J(database, roomSQLiteQuery);
        try {
            int columnIndex = la.v_2.i(query, "id");
            int columnIndex2 = la.v_2.i(query, "dialNo");
            int columnIndex3 = la.v_2.i(query, "name");
            int columnIndex4 = la.v_2.i(query, "number");
            int columnIndex5 = la.v_2.i(query, "photoUri");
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
            query.close();
            roomSQLiteQuery.release();
        }
    }

    /**
     * For use with a: view, its parent group and callback go into the first three fields; a never
     * reads owner.
     */
    public SpeedDialDao(View view, ViewGroup group, s1.e_2 callback, androidx.fragment.app.d_2 owner) {
        updateStatement = owner;
        database = view;
        insertionAdapter = group;
        deleteStatement = callback;
    }

    /**
     * Statement kind 0 deletes by dialNo and kind 1 updates name and number.
     */
    public SpeedDialDao(DBApp database) {
        super();
        this.database = database;
        this.insertionAdapter = new l3.b_2(this, database, 9);
        this.deleteStatement = new SpeedDialStatement(database, 0);
        this.updateStatement = new SpeedDialStatement(database, 1);
    }

    public SpeedDialDao(Object database, Object insertionAdapter, Object deleteStatement, Object updateStatement) {
        this.database = database;
        this.insertionAdapter = insertionAdapter;
        this.deleteStatement = deleteStatement;
        this.updateStatement = updateStatement;
    }

    /**
     * Clears the view's animation, ends its transition in the parent, then notifies the callback,
     * in that order.
     */
    @Override
    public final void a() {
        Object view = this.database;
        ((View) view).clearAnimation();
        ((ViewGroup) insertionAdapter).endViewTransition((View) view);
        ((s1.e_2) deleteStatement).a();
    }
}
