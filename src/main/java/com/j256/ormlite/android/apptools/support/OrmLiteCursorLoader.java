/*
 * Registers as a Dao.DaoObserver but ignores every change notification, because a() has an empty
 * body.
 */
package com.j256.ormlite.android.apptools.support;

import com.j256.ormlite.dao.Dao;

import loader.ContactModelTypeToken;

public class OrmLiteCursorLoader<T> extends ContactModelTypeToken implements Dao.DaoObserver {

    @Override
    public final void a() {
    }

    @Override
    public final Object b() {
        throw null;
    }

    protected OrmLiteCursorLoader() {
        // Passes null to the ContactModelTypeToken constructor; no other setup happens here.
        super(null);
    }
}
