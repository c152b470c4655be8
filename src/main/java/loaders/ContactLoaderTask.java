/*
 * Runs one of four contact or speed-dial loads, chosen by kind, and posts the result back through
 * the handler as a TaskRunnable carrying the owner and the filled list or model. The owner and
 * argument are cast according to kind, so a caller must pair them as the class comment lists.
 * Kinds 3 to 5 append to the list passed in as argument rather than making a new one. The account
 * helpers turn raw contact account columns into the labels the storage rows show.
 */
package loaders;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.ContactsContract;

import com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;
import com.zentarel.phonecontacts.addressbook.activity.StorageLocationActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;
import com.zentarel.phonecontacts.addressbook.models.StorageModel;

import java.util.ArrayList;

import app.call.fragment.DialerFragment;
import app.contacts.data.DatabaseHolder;
import app.contacts.data.SpeedDialModel;
import app.util.TaskRunnable;

/**
 * Background loads that end on the handler's thread. The owner's type depends on kind:
 * 3 ContactDetailActivity (the contact's app links: WhatsApp, WhatsApp Business, Meet),
 * 4 SpeedDialActivity (the stored speed-dial slots 1 to 9),
 * 5 StorageLocationActivity (each number with the account it is stored in),
 * 6 DialerFragment (the speed-dial slot named by the argument string).
 */
public final class ContactLoaderTask implements Runnable {
    /**
     * Cast per kind in run, so an owner of the wrong type throws ClassCastException.
     */
    public final Object owner;
    public final int kind;
    /**
     * An ArrayList to fill for kinds 3 to 5, or the dial number string for every other kind.
     */
    public final Object argument;
    public final Handler handler;

    public ContactLoaderTask(Object owner, int kind, Object argument, Handler handler) {
        this.owner = owner;
        this.kind = kind;
        this.argument = argument;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                ContactDetailActivity activity = (ContactDetailActivity) owner;
                ArrayList list = (ArrayList) argument;
                // One row per linked app among the contact's raw contacts, named the way
                // StorageAdapter and its click handler expect.
                ArrayList<String> seen = new ArrayList<>();
                // Every raw contact of the contact is read. seen keeps one row per app, so two
                // WhatsApp raw contacts give a single row, and accounts labelled Phone storage or
                // anything else are skipped. Each row carries the activity's phoneNumber, not a
                // number from the raw contact.
                Cursor cursor = query(activity, ContactsContract.RawContacts.CONTENT_URI, new String[]{"account_type", "account_name"},
                        "contact_id=?", new String[]{String.valueOf(activity.contactId)});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String label = accountLabel(cursor.getString(0), cursor.getString(1));
                        if (isLinkedApp(label) && !seen.contains(label)) {
                            seen.add(label);
                            list.add(new StorageModel(activity.phoneNumber, label));
                        }
                    }
                    cursor.close();
                }
                // Posted even when the cursor is null or nothing matched, so the owner gets its
                // list, possibly empty.
                handler.post(new TaskRunnable(13, activity, list));
                return;
            }
            case 4: {
                SpeedDialActivity activity = (SpeedDialActivity) owner;
                ArrayList list = (ArrayList) argument;
                // The DAO looks slots up one dial number at a time.
                for (int dialNo = 1; dialNo <= 9; dialNo++) {
                    // An empty slot returns null and is skipped, so the list holds up to nine
                    // models in slot order 1 to 9. The database is fetched through DatabaseHolder
                    // on each pass.
                    SpeedDialModel model = DatabaseHolder.getDatabase(activity.getApplicationContext()).database.speedDialDao().findByDialNo(String.valueOf(dialNo));
                    if (model != null) {
                        list.add(model);
                    }
                }
                handler.post(new TaskRunnable(18, activity, list));
                return;
            }
            case 5: {
                StorageLocationActivity activity = (StorageLocationActivity) owner;
                ArrayList list = (ArrayList) argument;
                ContactModel contact = activity.selectedContact;
                if (contact != null) {
                    ContentResolver resolver = activity.getContentResolver();
                    // A null contact id skips the query. Otherwise each phone row is listed with
                    // its own raw contact's account, costing one extra RawContacts query per
                    // number.
                    Cursor phones = contact.getId() == null ? null : query(activity, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{"data1", "raw_contact_id"}, "contact_id=?", new String[]{contact.getId()});
                    if (phones != null) {
                        while (phones.moveToNext()) {
                            list.add(new StorageModel(phones.getString(0), rawContactAccount(resolver, phones.getLong(1))));
                        }
                        phones.close();
                    }
                    // A contact that cannot be looked up still lists its own numbers.
                    if (list.isEmpty() && contact.getNumbers() != null) {
                        // This runs only while the list is empty, so a list passed in already
                        // holding rows skips it. Each number here gets the contact's own account
                        // label.
                        for (PhoneModel phone : contact.getNumbers()) {
                            list.add(new StorageModel(phone.getCallNumber(), accountLabel(contact.getAccountType(), contact.getAccountName())));
                        }
                    }
                }
                // A null selectedContact still posts the list unchanged.
                handler.post(new TaskRunnable(20, activity, list));
                return;
            }
            // Any kind other than 3, 4 or 5 lands here. The model is null when no slot has that
            // dial number, and it is posted as null.
            default: {
                DialerFragment fragment = (DialerFragment) owner;
                SpeedDialModel model = DatabaseHolder.getDatabase(fragment.requireContext().getApplicationContext()).database.speedDialDao().findByDialNo((String) argument);
                handler.post(new TaskRunnable(21, fragment, model));
                return;
            }
        }
    }

    private static Cursor query(Context context, android.net.Uri uri, String[] projection, String selection, String[] args) {
        return context.getContentResolver().query(uri, projection, selection, args, null);
    }

    /** The account label of one raw contact, or "Phone storage" when it has none. */
    private static String rawContactAccount(ContentResolver resolver, long rawContactId) {
        // Starting from accountLabel(null, null) makes a missing raw contact row fall back to
        // Phone storage.
        String label = accountLabel(null, null);
        Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"account_type", "account_name"},
                "_id=?", new String[]{String.valueOf(rawContactId)}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                label = accountLabel(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        return label;
    }

    /** Names an account the way the storage rows show it. */
    public static String accountLabel(String accountType, String accountName) {
        if (accountType == null || accountType.isEmpty()) {
            return "Phone storage";
        }
        // Three account types map to fixed names. Any other type uses the account name, or the
        // type itself when the name is null or empty: ("com.example", "") gives com.example, and
        // (null, "x") already gave Phone storage above.
        switch (accountType) {
            case "com.whatsapp":
                return "WhatsApp";
            case "com.whatsapp.w4b":
                return "WhatsApp Business";
            case "com.google.android.apps.tachyon":
                return "Meet";
            default:
                return accountName != null && !accountName.isEmpty() ? accountName : accountType;
        }
    }

    /**
     * These must match the three fixed names in accountLabel. An account of another type whose
     * name equals one of them also passes.
     */
    private static boolean isLinkedApp(String label) {
        return label.equals("WhatsApp") || label.equals("WhatsApp Business") || label.equals("Meet");
    }
}
