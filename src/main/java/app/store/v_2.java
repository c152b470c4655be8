package app.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Room delete statement picked by kind: 0 removes a work spec's tags (binds work_spec_id), 1
 * removes one recent search from ContactSearchModel (binds id).
 */
public final class v_2 extends SharedSQLiteStatement {
    public final int kind;

    public v_2(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM worktag WHERE work_spec_id=?";
            default:
                return "DELETE FROM ContactSearchModel WHERE id = ?";
        }
    }
}
