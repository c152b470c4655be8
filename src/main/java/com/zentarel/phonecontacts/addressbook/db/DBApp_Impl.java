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

import k2.c_2;
import k2.j_2;
import k2.u_2;

import o2.d_2;
import o2.f_2;

public final class DBApp_Impl extends DBApp {

    public volatile CallLogDao contactSearchDao;

    public volatile WorkTagDaoImpl callLogDao;

    public volatile SpeedDialDao speedDialDao;

    @Override
    public final f_2 e(c_2 configuration) {
        // The delegate arguments and both strings are passed through unchanged. Edit them only
        // together with whatever they describe.
        final u_2 callback = new u_2(configuration, new OpenHelperDelegate(this, 3, 1), "d366739965417b27c646d98e2d0379d7", "2dcfff5253a478aa0f792ddf6217d370");
        final Context context = configuration.a;
        final o2.c_2 builder = new o2.c_2(context);
        // Both builder fields must be set before a() builds the config, or they are not part of
        // it.
        builder.b = configuration.b;
        builder.c = callback;
        final d_2 openHelperConfig = builder.a();
        return configuration.c.c(openHelperConfig);
    }

    @Override
    public final j_2 d() {
        final HashMap hashMap = new HashMap(0);
        final HashMap hashMap2 = new HashMap(0);
        // The three table names go in together with two empty maps. Adding a table means adding
        // its name here.
        return new j_2(this, hashMap, hashMap2, "SpeedDialModel", "CallLogDbModel", "ContactSearchModel");
    }

    @Override
    public final List f(LinkedHashMap linkedHashMap) {
        // Returns a new empty list every time and ignores the map it is given.
        return new ArrayList();
    }

    @Override
    public final Set h() {
        return new HashSet();
    }

    @Override
    public final Map i() {
        // Registers each DAO class with an empty list, one entry per getter below.
        final HashMap hashMap = new HashMap();
        hashMap.put(CallLogDao.class, Collections.emptyList());
        hashMap.put(WorkTagDaoImpl.class, Collections.emptyList());
        hashMap.put(SpeedDialDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public final SpeedDialDao getSpeedDialDao() {
        // Double-checked locking. The fields are volatile, so the unlocked read never sees a
        // half-built DAO. The check under the lock keeps two threads from each creating one, so
        // each database object holds at most one instance.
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
