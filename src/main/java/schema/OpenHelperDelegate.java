/*
 * Builds its SQL from the TABLES array, so table creation and schema checking share one
 * definition. createAllTables emits a CREATE TABLE statement for each row, and onValidateSchema
 * builds the TableInfo that Room expects from the same rows and compares it with the file. The
 * lifecycle callbacks pass codes to database.onHelperEvent: 0 on create, 1 on open and 2 after the
 * tables are dropped.
 */
package schema;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.zentarel.phonecontacts.addressbook.db.DBApp_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's open-helper delegate for DBApp (kind 1): creates, drops and checks the three tables
 * SpeedDialModel, CallLogDbModel and ContactSearchModel, and tells the database when the file is
 * created, opened or wiped.
 */
public final class OpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final DBApp_Impl database;
    public final int kind;

    /** Each table: name, then column name and SQL type pairs; the first column is the key. */
    public static final String[][] TABLES = {
            {"SpeedDialModel", "id", "INTEGER", "dialNo", "TEXT", "name", "TEXT", "number", "TEXT", "photoUri", "TEXT"},
            {"CallLogDbModel", "id", "INTEGER", "callId", "TEXT", "callNumber", "TEXT", "displayName", "TEXT",
                    "callType", "TEXT", "date", "TEXT", "duration", "TEXT", "simName", "TEXT", "imgUri", "TEXT",
                    "contactType", "TEXT", "colorCode", "INTEGER"},
            {"ContactSearchModel", "id", "INTEGER", "name", "TEXT", "searchTime", "INTEGER"},
    };

    public OpenHelperDelegate(DBApp_Impl database, int version, int kind) {
        super(version);
        this.database = database;
        this.kind = kind;
    }

    /** Integer columns are NOT NULL (they hold Java ints and longs); text columns may be null. */
    public static boolean notNull(String type) {
        return type.equals("INTEGER");
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        for (String[] table : TABLES) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `" + table[0] + "` (");
            // Steps through name and type pairs: i indexes the column name and i + 1 its type, so
            // each row must have an odd length.
            for (int i = 1; i < table.length; i += 2) {
                if (i > 1) {
                    sql.append(", ");
                }
                sql.append('`').append(table[i]).append("` ").append(table[i + 1]);
                // Only the first pair becomes the key. For SpeedDialModel this yields `id` INTEGER
                // PRIMARY KEY AUTOINCREMENT NOT NULL, `dialNo` TEXT, and so on.
                if (i == 1) {
                    sql.append(" PRIMARY KEY AUTOINCREMENT");
                }
                if (notNull(table[i + 1])) {
                    sql.append(" NOT NULL");
                }
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        for (String[] table : TABLES) {
            // IF EXISTS lets the drop succeed on a file where some tables were never created.
            db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
        database.onHelperEvent(db, 2);
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        database.onHelperEvent(db, 0);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        database.onHelperEvent(db, 1);
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        for (String[] table : TABLES) {
            HashMap<String, TableInfo.Column> columns = new HashMap<>();
            for (int i = 1; i < table.length; i += 2) {
                // The key column gets primary-key position 1 and every other column 0. Nullability
                // comes from notNull, the same rule createAllTables uses, so the expected shape
                // matches what was created.
                columns.put(table[i], new TableInfo.Column(table[i], table[i + 1], notNull(table[i + 1]), i == 1 ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
            }
            // No foreign keys or indices are declared, so both sets are empty.
            TableInfo expected = new TableInfo(table[0], columns, new HashSet<>(), new HashSet<>());
            TableInfo found = TableInfo.read(db, table[0]);
            // The check stops at the first table that differs, and a false result makes Room
            // refuse to open the database, showing this message.
            if (!expected.equals(found)) {
                return new RoomOpenHelper.ValidationResult(false, table[0] + "(" + table[0] + ").\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
