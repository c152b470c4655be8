/*
 * Supplies the SQL for a reusable speed-dial write: kind 0 deletes rows with a given dialNo, and
 * any other kind updates name and number for a dialNo.
 */
package app.contacts.data;

import com.zentarel.phonecontacts.addressbook.db.DBApp;

import androidx.room.SharedSQLiteStatement;

public final class SpeedDialStatement extends SharedSQLiteStatement {
    public final int kind;

    public SpeedDialStatement(DBApp database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        String string;
        switch (kind) {
            case 0: {
                string = "DELETE FROM SpeedDialModel WHERE dialNo = ?";
                break;
            }
            default: {
                // Callers bind name at 1, number at 2 and dialNo at 3.
                string = "UPDATE SpeedDialModel SET name=? , number=? where dialNo=?";
                break;
            }
        }
        return string;
    }
}
