/*
 * Registers content provider classes under the system authorities for contacts, the call log and
 * blocked numbers, then seeds them through the same public URIs the app reads. Contacts are built
 * by a fluent builder that inserts one raw contact and its data rows in a single batch, and
 * call-log rows and blocked numbers take one insert each. register() has to run before any
 * seeding, because every insert goes through the application's content resolver. The remaining
 * helpers grant the manifest's permissions and put a bare package on the phone.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BlockedNumberContract.BlockedNumbers;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import standin.provider.BlockedNumberProvider;
import standin.provider.CallLogProvider;
import standin.provider.ContactsProvider;

/**
 * The phone's system providers for Robolectric tests: register() registers the stand-ins under the
 * phone's authorities; contact(), call() and block() seed them through the app-facing URIs;
 * grantPermissions() grants the app what it asks for; install() puts another app on the phone.
 */
public final class Phone {
    private Phone() {
    }

    public static void register() {
        // The semicolon lists two authorities, "contacts" and "com.android.contacts", both served
        // by one provider instance.
        provide(ContactsProvider.class, "contacts;com.android.contacts");
        provide(CallLogProvider.class, "call_log");
        provide(BlockedNumberProvider.class, "com.android.blockednumber");
    }

    /** Grants the app every permission its manifest asks for. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Reads requestedPermissions from the app's own package info; NameNotFoundException is
            // rethrown unchecked, since a test cannot go on without it.
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Installs an app (only its package) on the phone. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Only package and application info are registered, with no components.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void provide(Class<? extends android.content.ContentProvider> type, String authorities) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authorities;
        info.name = type.getName();
        // create(info) attaches this ProviderInfo, so the provider is registered under the given
        // authorities.
        Robolectric.buildContentProvider(type).create(info);
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Starts a contact; e.g. Phone.contact("Ann Lee").number("5551234", Phone.TYPE_MOBILE).starred().add(). */
    public static Contact contact(String name) {
        return new Contact(name);
    }

    /** Phone.TYPE_* of ContactsContract.CommonDataKinds.Phone. */
    public static final int TYPE_HOME = 1, TYPE_MOBILE = 2, TYPE_WORK = 3;

    public static final class Contact {
        private final ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        private final ContentValues raw = new ContentValues();
        private boolean starred;

        Contact(String name) {
            // Slot 0 is held for the raw-contact insert that add() builds last, after account()
            // may have changed raw; every data row back-references result 0 for its
            // raw_contact_id.
            ops.add(null);
            if (name != null) {
                // Splits at the first space into given name (data2) and family name (data3): "Ann
                // Lee" gives "Ann" and "Lee", "Mary Ann Lee" gives "Mary" and "Ann Lee", and
                // "Cher" gives "Cher" and null.
                int space = name.indexOf(' ');
                data("vnd.android.cursor.item/name", "data2", space < 0 ? name : name.substring(0, space),
                        "data3", space < 0 ? null : name.substring(space + 1));
            }
        }

        private Contact data(String mimetype, Object... pairs) {
            ContentProviderOperation.Builder b = ContentProviderOperation.newInsert(Data.CONTENT_URI)
                    .withValueBackReference("raw_contact_id", 0).withValue("mimetype", mimetype);
            // pairs alternate column name and value; an odd count throws
            // ArrayIndexOutOfBoundsException on the missing value.
            for (int i = 0; i < pairs.length; i += 2) {
                b.withValue((String) pairs[i], pairs[i + 1]);
            }
            ops.add(b.build());
            return this;
        }

        public Contact number(String number) {
            return number(number, TYPE_MOBILE);
        }

        public Contact number(String number, int type) {
            // data1 holds the number and data2 the phone type, TYPE_MOBILE unless given.
            return data("vnd.android.cursor.item/phone_v2", "data1", number, "data2", type);
        }

        public Contact email(String address) {
            // The email type is fixed at 1, Email.TYPE_HOME.
            return data("vnd.android.cursor.item/email_v2", "data1", address, "data2", 1);
        }

        public Contact account(String name, String type) {
            raw.put("account_name", name);
            raw.put("account_type", type);
            return this;
        }

        public Contact starred() {
            starred = true;
            return this;
        }

        /** Saves the contact (raw contact and data rows in one batch) and returns its Contacts._ID. */
        public long add() {
            // Built only now, so account() can be called at any point before add().
            ops.set(0, ContentProviderOperation.newInsert(RawContacts.CONTENT_URI).withValues(raw).build());
            try {
                // Result 0 is the raw contact; its contact_id is read back because the returned id
                // is the aggregated contact's, not the raw one's.
                Uri rawUri = resolver().applyBatch("com.android.contacts", ops)[0].uri;
                try (Cursor c = resolver().query(rawUri, new String[]{"contact_id"}, null, null, null)) {
                    c.moveToFirst();
                    long id = c.getLong(0);
                    // Starring is set afterwards on the Contacts row, not in the batch.
                    if (starred) {
                        ContentValues v = new ContentValues();
                        v.put("starred", 1);
                        resolver().update(ContentUris.withAppendedId(Contacts.CONTENT_URI, id), v, null, null);
                    }
                    return id;
                }
            } catch (Exception e) {
                // Any failure in the batch, query or update is rethrown unchecked, so a seeding
                // error fails the test at once.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Adds a call-log row (type is CallLog.Calls.*_TYPE, duration in seconds, name may be null); returns its _ID. */
    public static long call(String number, int type, long date, long duration, String name) {
        ContentValues v = new ContentValues();
        v.put(Calls.NUMBER, number);
        v.put(Calls.TYPE, type);
        v.put(Calls.DATE, date);
        v.put(Calls.DURATION, duration);
        v.put(Calls.CACHED_NAME, name);
        // NEW = 1 marks the call as not yet seen.
        v.put(Calls.NEW, 1);
        // The id is taken from the last path segment of the URI the insert returns.
        return ContentUris.parseId(resolver().insert(Calls.CONTENT_URI, v));
    }

    public static void block(String number) {
        ContentValues v = new ContentValues();
        // Only the original number is written.
        v.put(BlockedNumbers.COLUMN_ORIGINAL_NUMBER, number);
        resolver().insert(BlockedNumbers.CONTENT_URI, v);
    }
}
