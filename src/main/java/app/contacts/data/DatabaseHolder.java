package app.contacts.data;

import android.content.Context;

import com.zentarel.phonecontacts.addressbook.db.DBApp;

import k2.q_2;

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
        q_2 roomDatabaseBuilder = h4.c_2.l(context, DBApp.class, packageName + 3);
        roomDatabaseBuilder.l = false;
        roomDatabaseBuilder.m = true;

        this.database = (DBApp) roomDatabaseBuilder.b();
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
}
