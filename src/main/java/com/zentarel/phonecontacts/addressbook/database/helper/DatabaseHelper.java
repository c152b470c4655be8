/*
 * Opens the SQLite file user_images.db through ORMLite and creates the image and phone-link
 * tables. DAOs are created on first request and then reused. An upgrade only reruns creation,
 * which adds missing tables and leaves existing ones as they are.
 */
package com.zentarel.phonecontacts.addressbook.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zentarel.phonecontacts.addressbook.database.UserImageTable;
import com.zentarel.phonecontacts.addressbook.database.UserPhoneTable;

import java.sql.SQLException;

/**
 * The ORMLite database of custom caller photos: UserImages and UserPhoneTable.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "user_images.db";
    public static final int DATABASE_VERSION = 1;

    public Dao<UserImageTable, Integer> userImageDao;
    public Dao<UserPhoneTable, Integer> userPhoneDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // UserImageTable comes first because UserPhoneTable's userImage column refers to its
            // rows.
            TableUtils.createTableIfNotExists(connectionSource, UserImageTable.class);
            TableUtils.createTableIfNotExists(connectionSource, UserPhoneTable.class);
        } catch (SQLException e) {
            // onCreate cannot declare SQLException, so a failed create is rethrown unchecked and
            // the database open fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Nothing is dropped or altered here; a later schema change to an existing table would not
        // reach old installs.
        onCreate(database, connectionSource);
    }

    public Dao<UserImageTable, Integer> getUserImageDao() throws SQLException {
        // The public DAO fields stay null until their getter has been called once.
        if (userImageDao == null) {
            userImageDao = getDao(UserImageTable.class);
        }
        return userImageDao;
    }

    public Dao<UserPhoneTable, Integer> getUserPhoneDao() throws SQLException {
        if (userPhoneDao == null) {
            userPhoneDao = getDao(UserPhoneTable.class);
        }
        return userPhoneDao;
    }
}
