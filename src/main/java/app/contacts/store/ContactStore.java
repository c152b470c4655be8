/*
 * Holds the contact list together with the settings store, bitmap pool and content resolver in
 * final fields, all set once by the constructor. A static block runs when the class is first
 * initialized.
 */
package app.contacts.store;

import app.bitmappool.BitmapPool;
import app.constant.UncaughtThrowableStrategy;

import android.content.ContentResolver;

import java.util.List;

public final class ContactStore {
    public final SettingsStore settings;
    public final BitmapPool repository;
    public final ContentResolver resolver;
    public final List contacts;

    static {
        // The created object is not kept. Only its constructor runs, once per class
        // initialization.
        new UncaughtThrowableStrategy(14);
    }

    public ContactStore(List contacts, SettingsStore settings, BitmapPool repository, ContentResolver resolver) {
        this.settings = settings;
        this.repository = repository;
        this.resolver = resolver;
        this.contacts = contacts;
    }
}
