package app.contacts.data;

import android.content.Context;

import com.zentarel.phonecontacts.addressbook.db.DBApp;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Holds the single app database instance.
 */
public final class DatabaseHolder {
    public static DatabaseHolder instance = null;
    public final DBApp database;

    public DatabaseHolder(Context context) {
        super();
        String packageName = context.getPackageName();
        // The third argument is the package name with 3 appended, so "com.example.app" becomes
        // "com.example.app3".
        RoomDatabase.Builder<DBApp> roomDatabaseBuilder = Room.databaseBuilder(context, DBApp.class, packageName + 3);
        // No migrations are given: a version change drops and recreates the tables.
        roomDatabaseBuilder.fallbackToDestructiveMigration();

        this.database = (DBApp) roomDatabaseBuilder.build();
    }

    /**
     * Synchronized, so concurrent first calls build only one database. The context of later calls
     * is ignored.
     */
    public static synchronized DatabaseHolder getDatabase(Context context) {
        DatabaseHolder localRef = instance;
        if (localRef == null) {
            instance = localRef = new DatabaseHolder(context);
        }
        return localRef;
    }

    /** The name some callers use for getDatabase. */
    public static DatabaseHolder getInstance(Context context) {
        return getDatabase(context);
    }
}
