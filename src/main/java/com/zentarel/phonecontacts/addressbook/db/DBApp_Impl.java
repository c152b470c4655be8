/*
 * Implements DBApp by building the SQLite open helper around an OpenHelperDelegate and by tracking
 * changes to three tables. It also empties those tables on request and creates each DAO lazily,
 * once, under a lock. The delegate calls onHelperEvent for create, open and drop events. Only the
 * open event stores the database handle and starts invalidation tracking, and every event is
 * passed on to the registered Room callbacks.
 */
package com.zentarel.phonecontacts.addressbook.db;

import android.content.Context;

import app.contacts.data.CallLogDao;
import app.contacts.data.SpeedDialDao;
import app.contacts.data.WorkTagDaoImpl;

import schema.OpenHelperDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class DBApp_Impl extends DBApp {

    /**
     * The three DAO fields are volatile so the unlocked first read in each getter sees a fully
     * built object. Each field is null until its getter first runs.
     */
    public volatile CallLogDao contactSearchDao;

    public volatile WorkTagDaoImpl callLogDao;

    public volatile SpeedDialDao speedDialDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper wraps the delegate and acts as the SQLite callback, so framework create,
        // open and upgrade events pass through it. The two hex strings are handed over unchanged.
        final RoomOpenHelper callback = new RoomOpenHelper(configuration, new OpenHelperDelegate(this, 3, 1), "d366739965417b27c646d98e2d0379d7", "2dcfff5253a478aa0f792ddf6217d370");
        final Context context = configuration.context;
        final SupportSQLiteOpenHelper.Configuration.Builder builder = new SupportSQLiteOpenHelper.Configuration.Builder(context);
        // Both builder fields must be set before build() makes the config, or they are not part of
        // it.
        builder.name(configuration.name);
        builder.callback(callback);
        final SupportSQLiteOpenHelper.Configuration openHelperConfig = builder.build();
        // The factory named in the configuration builds the real helper; this class never opens
        // the database file itself.
        return configuration.sqliteOpenHelperFactory.create(openHelperConfig);
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, meaning there are no shadow tables and no views, so only the three
        // named tables are tracked.
        final HashMap hashMap = new HashMap(0);
        final HashMap hashMap2 = new HashMap(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "SpeedDialModel", "CallLogDbModel", "ContactSearchModel");
    }

    /**
     * The open-helper delegate reports here: event 0 created, 1 opened, 2 tables dropped. On open
     * the handle is kept and table invalidation tracking starts; the builder's callbacks hear of
     * each event.
     */
    public final void onHelperEvent(SupportSQLiteDatabase db, int event) {
        // Create and drop events leave mDatabase unchanged and do not start tracking.
        if (event == 1) {
            mDatabase = db;
            internalInitInvalidationTracker(db);
        }
        if (mCallbacks != null) {
            for (RoomDatabase.Callback callback : mCallbacks) {
                if (event == 0) {
                    callback.onCreate(db);
                } else if (event == 1) {
                    callback.onOpen(db);
                } else {
                    callback.onDestructiveMigration(db);
                }
            }
        }
    }

    /** Empties the three tables in one transaction, then checkpoints and vacuums the file. */
    @Override
    public final void clearAllTables() {
        // This throws on the main thread unless the builder allowed main-thread queries.
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so if one fails none is kept.
            beginTransaction();
            db.execSQL("DELETE FROM `SpeedDialModel`");
            db.execSQL("DELETE FROM `CallLogDbModel`");
            db.execSQL("DELETE FROM `ContactSearchModel`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Because these steps sit in finally, the checkpoint runs even after a failed delete.
            // It copies the write-ahead log back into the main file.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. If the caller already had one open,
            // endTransaction leaves it open and the vacuum is skipped.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List getAutoMigrations(Map linkedHashMap) {
        // No auto-migrations are declared. A new empty list is returned on each call.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        // Each of the three DAO classes maps to an empty list, meaning none of them needs a type
        // converter.
        final HashMap hashMap = new HashMap();
        hashMap.put(CallLogDao.class, Collections.emptyList());
        hashMap.put(WorkTagDaoImpl.class, Collections.emptyList());
        hashMap.put(SpeedDialDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final SpeedDialDao getSpeedDialDao() {
        // The fast path returns without locking once the DAO exists. The second check under the
        // lock stops two racing threads from each building one.
        if (this.speedDialDao != null) {
            return this.speedDialDao;
        }
        synchronized (this) {
            if (this.speedDialDao == null) {
                this.speedDialDao = new SpeedDialDao(this);
            }
            return this.speedDialDao;
        }
    }

    @Override
    public final WorkTagDaoImpl getCallLogDao() {
        if (this.callLogDao != null) {
            return this.callLogDao;
        }
        synchronized (this) {
            if (this.callLogDao == null) {
                this.callLogDao = new WorkTagDaoImpl(this, 0);
            }
            return this.callLogDao;
        }
    }

    @Override
    public final CallLogDao getContactSearchDao() {
        if (this.contactSearchDao != null) {
            return this.contactSearchDao;
        }
        synchronized (this) {
            if (this.contactSearchDao == null) {
                this.contactSearchDao = new CallLogDao(this);
            }
            return this.contactSearchDao;
        }
    }
}
