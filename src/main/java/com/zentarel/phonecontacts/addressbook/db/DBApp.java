/*
 * Declares the Room database with three abstract DAO getters for a subclass to implement. It adds
 * final alias methods, each of which only forwards to one of those getters.
 */
package com.zentarel.phonecontacts.addressbook.db;

import app.contacts.data.CallLogDao;
import app.contacts.data.SpeedDialDao;
import app.contacts.data.WorkTagDaoImpl;

import androidx.room.RoomDatabase;

 public abstract class DBApp extends RoomDatabase {

    public abstract SpeedDialDao getSpeedDialDao();

    /**
     * The getter names do not match their types: getCallLogDao yields the WorkTagDaoImpl, while
     * getContactSearchDao yields the CallLogDao.
     */
    public abstract WorkTagDaoImpl getCallLogDao();

    public abstract CallLogDao getContactSearchDao();

    /** The names callers use for the getters above. */
    public final CallLogDao callLogDao() { return getContactSearchDao(); }
    /**
     * callLogDao, historyDao, summaryDao and contactDao all forward to getContactSearchDao, so
     * they give back whatever that getter returns.
     */
    public final CallLogDao historyDao() { return getContactSearchDao(); }
    public final CallLogDao summaryDao() { return getContactSearchDao(); }
    public final CallLogDao contactDao() { return getContactSearchDao(); }
    public final SpeedDialDao speedDialDao() { return getSpeedDialDao(); }
    /**
     * getSearchDao and workTagDao both forward to getCallLogDao, which returns a WorkTagDaoImpl.
     */
    public final WorkTagDaoImpl getSearchDao() { return getCallLogDao(); }
    public final WorkTagDaoImpl workTagDao() { return getCallLogDao(); }

}
