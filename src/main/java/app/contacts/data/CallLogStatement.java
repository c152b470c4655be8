/*
 * Supplies the SQL for one reusable call-log write, which SharedSQLiteStatement compiles once and
 * shares through acquire and release. Kind 0 updates by callNumber, 1 deletes by callNumber, 2
 * deletes by callId. Any other value, including a negative one, deletes every row.
 */
package app.contacts.data;

import com.zentarel.phonecontacts.addressbook.db.DBApp;

import androidx.room.SharedSQLiteStatement;

public final class CallLogStatement extends SharedSQLiteStatement {
    public final int kind;
    public CallLogStatement(DBApp database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        String query;
        switch (this.kind) {
            case 0: {
                query = "UPDATE CallLogDbModel SET displayName=?, imgUri=? WHERE callNumber=?";
                break;
            }
            case 1: {
                query = "DELETE FROM CallLogDbModel where callNumber=?";
                break;
            }
            case 2: {
                query = "DELETE FROM CallLogDbModel where callId=?";
                break;
            }
            default: {
                query = "DELETE FROM CallLogDbModel";
                break;
            }
        }
        return query;
    }
}
