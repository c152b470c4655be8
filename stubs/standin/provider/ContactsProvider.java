/*
 * Keeps contacts in three local SQLite tables with views over them and rebuilds every contact's
 * derived columns after each write. Paths the phone's provider also serves, such as groups, the
 * profile or aggregation exceptions, are unknown here and throw.
 */
package standin.provider;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the phone's contacts provider (ContactsContract, authority com.android.contacts),
 * which Robolectric lacks. SQLite tables contacts, raw_contacts and data; one contact per raw
 * contact. Serves what the app uses: Contacts (query, update of starred/custom_ringtone,
 * contacts/#/photo, contacts/#/display_photo, as_vcard and as_multi_vcard files), RawContacts
 * (insert, update, delete, query, raw_contacts/#/display_photo written as a file), Data, Phone
 * (data/phones, incl. filter), Email (data/emails), PhoneLookup (phone_lookup/NUMBER) and
 * applyBatch with back-references. display_name comes from StructuredName, else organization,
 * phone or e-mail. Permissions are not enforced here: the app's own checks stay in force.
 */
public final class ContactsProvider extends SqliteProvider {
    private static final String NAME = "vnd.android.cursor.item/name", PHONE = "vnd.android.cursor.item/phone_v2",
            EMAIL = "vnd.android.cursor.item/email_v2", PHOTO = "vnd.android.cursor.item/photo",
            ORG = "vnd.android.cursor.item/organization", NOTE = "vnd.android.cursor.item/note",
            EVENT = "vnd.android.cursor.item/contact_event";
    private static final String BASE = "content://com.android.contacts/contacts/";
    private static final String[] CONTACT_OPTIONS = {"starred", "custom_ringtone", "send_to_voicemail"};
    private static final int CONTACTS = 1, CONTACT_ID = 2, CONTACT_PHOTO = 3, CONTACT_DISPLAY_PHOTO = 4, VCARD = 5,
            MULTI_VCARD = 6, RAW = 7, RAW_ID = 8, RAW_DISPLAY_PHOTO = 9, DATA = 10, DATA_ID = 11, PHONES = 12,
            PHONE_ID = 13, PHONE_FILTER = 14, EMAILS = 15, EMAIL_ID = 16, PHONE_LOOKUP = 17;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String[] paths = {"contacts", "contacts/#", "contacts/#/photo", "contacts/#/display_photo", "contacts/as_vcard/*",
                "contacts/as_multi_vcard/*", "raw_contacts", "raw_contacts/#", "raw_contacts/#/display_photo", "data",
                "data/#", "data/phones", "data/phones/#", "data/phones/filter/*", "data/emails", "data/emails/#",
                "phone_lookup/*"};
        for (int i = 0; i < paths.length; i++) {
            MATCHER.addURI(ContactsContract.AUTHORITY, paths[i], i + 1);
        }
    }

    @Override
    public boolean onCreate() {
        String contact = "c.display_name, c.lookup, c.starred, c.has_phone_number, c.photo_id, c.photo_uri,"
                + " c.photo_thumb_uri, c.custom_ringtone, c.send_to_voicemail";
        String join = " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id JOIN contacts c ON c._id = r.contact_id";
        return open("contacts2.db",
                "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, name_raw_contact_id INTEGER,"
                        + " lookup TEXT, display_name TEXT, starred INTEGER NOT NULL DEFAULT 0, custom_ringtone TEXT,"
                        + " send_to_voicemail INTEGER NOT NULL DEFAULT 0, has_phone_number INTEGER NOT NULL DEFAULT 0,"
                        + " photo_id INTEGER, photo_uri TEXT, photo_thumb_uri TEXT)",
                "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                        + " account_name TEXT, account_type TEXT)",
                "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                        + " mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0, is_super_primary INTEGER NOT NULL DEFAULT 0,"
                        + " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT, data8 TEXT,"
                        + " data9 TEXT, data10 TEXT, data11 TEXT, data12 TEXT, data13 TEXT, data14 TEXT, data15 BLOB)",
                "CREATE VIEW v_raw AS SELECT r._id, r.contact_id, r.account_name, r.account_type, 0 AS deleted,"
                        + " c.display_name, c.starred, c.custom_ringtone FROM raw_contacts r JOIN contacts c ON c._id = r.contact_id",
                "CREATE VIEW v_data AS SELECT d.*, r.contact_id, r.account_name, r.account_type, " + contact + join,
                "CREATE VIEW v_lookup AS SELECT c._id, c._id AS contact_id, d._id AS data_id, " + contact
                        + ", d.data1 AS number, d.data2 AS type, d.data3 AS label, d.data4 AS normalized_number"
                        + join + " WHERE d.mimetype = '" + PHONE + "'");
    }

    private static String table(Uri uri, int m) {
        if (m == CONTACTS || m == CONTACT_ID) {
            return "contacts";
        } else if (m == RAW || m == RAW_ID) {
            return "v_raw";
        } else if (m >= DATA) {
            return m == PHONE_LOOKUP ? "v_lookup" : "v_data";
        }
        throw new IllegalArgumentException("Query not supported on " + uri);
    }

    /** The part of the WHERE clause the URI itself implies (row id, mimetype, matched numbers). */
    private String scope(Uri uri, int m) {
        String kind = m >= PHONES && m <= PHONE_FILTER ? PHONE : m >= EMAILS && m <= EMAIL_ID ? EMAIL : null;
        String where = kind == null ? "1" : "mimetype = '" + kind + "'";
        if (m == CONTACT_ID || m == RAW_ID || m == DATA_ID || m == PHONE_ID || m == EMAIL_ID) {
            where += " AND _id = " + ContentUris.parseId(uri);
        } else if (m == PHONE_FILTER || m == PHONE_LOOKUP) {
            where += " AND " + (m == PHONE_LOOKUP ? "data_id" : "_id") + " IN (" + matchingPhones(uri.getLastPathSegment(), m == PHONE_LOOKUP) + ")";
        }
        return where;
    }

    /** Ids of phone rows equal to the number (PhoneLookup), or whose name or digits contain the text (filter). */
    private String matchingPhones(String text, boolean lookup) {
        StringBuilder ids = new StringBuilder("-1");
        String digits = text.replaceAll("[^0-9]", "");
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT _id, data1, display_name FROM v_data WHERE mimetype = ?", new String[]{PHONE})) {
            while (c.moveToNext()) {
                String number = c.getString(1) == null ? "" : c.getString(1);
                String name = c.getString(2) == null ? "" : c.getString(2).toLowerCase();
                boolean hit = lookup ? PhoneNumberUtils.compare(text, number)
                        : name.contains(text.toLowerCase()) || (!digits.isEmpty() && number.replaceAll("[^0-9]", "").contains(digits));
                if (hit) {
                    ids.append(',').append(c.getLong(0));
                }
            }
        }
        return ids.toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        int m = match(MATCHER, uri);
        if (m == CONTACT_PHOTO) {
            copyPhotoFilesToThumbnails();
            projection = projection == null ? new String[]{"data15"} : projection;
            selection = where("mimetype = '" + PHOTO + "' AND contact_id = " + uri.getPathSegments().get(1), selection);
        } else {
            selection = where(scope(uri, m), selection);
        }
        Cursor c = helper.getReadableDatabase().query(m == CONTACT_PHOTO ? "v_data" : table(uri, m), projection, selection, args, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int m = match(MATCHER, uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        long id;
        if (m == RAW) {
            ContentValues raw = new ContentValues(), contact = new ContentValues();
            for (Map.Entry<String, Object> e : values.valueSet()) {
                (isContactOption(e.getKey()) ? contact : raw).putObject(e.getKey(), e.getValue());
            }
            long contactId = db.insertOrThrow("contacts", "display_name", contact);
            raw.put("contact_id", contactId);
            id = db.insertOrThrow("raw_contacts", null, raw);
            contact = new ContentValues();
            contact.put("lookup", "0r" + id);
            contact.put("name_raw_contact_id", id);
            db.update("contacts", contact, "_id = " + contactId, null);
        } else if (m == DATA) {
            id = db.insertOrThrow("data", null, values);
        } else {
            throw new IllegalArgumentException("Insert not supported on " + uri);
        }
        changed();
        return ContentUris.withAppendedId(m == RAW ? ContactsContract.RawContacts.CONTENT_URI : ContactsContract.Data.CONTENT_URI, id);
    }

    private static boolean isContactOption(String column) {
        for (String option : CONTACT_OPTIONS) {
            if (option.equals(column)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        int m = match(MATCHER, uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(scope(uri, m), selection);
        ContentValues raw = new ContentValues(), contact = new ContentValues();
        for (Map.Entry<String, Object> e : values.valueSet()) {
            (isContactOption(e.getKey()) ? contact : raw).putObject(e.getKey(), e.getValue());
        }
        int count;
        if (m <= CONTACT_ID) {
            // As on the phone, only the contact options are written; other columns are ignored.
            count = contact.size() == 0 ? 0 : db.update("contacts", contact, where, args);
        } else if (m == RAW || m == RAW_ID) {
            if (contact.size() > 0) {
                db.update("contacts", contact, "_id IN (SELECT contact_id FROM v_raw WHERE " + where + ")", args);
            }
            count = raw.size() > 0 ? db.update("raw_contacts", raw, "_id IN (SELECT _id FROM v_raw WHERE " + where + ")", args)
                    : count("v_raw", where, args);
        } else if (m >= DATA && m <= EMAIL_ID && m != PHONE_FILTER) {
            count = db.update("data", values, "_id IN (SELECT _id FROM v_data WHERE " + where + ")", args);
        } else {
            throw new IllegalArgumentException("Update not supported on " + uri);
        }
        changed();
        return count;
    }

    private int count(String table, String where, String[] args) {
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT count(*) FROM " + table + " WHERE " + where, args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int m = match(MATCHER, uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(scope(uri, m), selection);
        int count;
        if (m == RAW || m == RAW_ID) {
            db.delete("data", "raw_contact_id IN (SELECT _id FROM v_raw WHERE " + where + ")", args);
            // Raw contacts and their data rows are removed at once, and v_raw always reports
            // deleted as 0. The phone's provider, unless the caller is a sync adapter, only sets
            // their deleted flag.
            count = db.delete("raw_contacts", "_id IN (SELECT _id FROM v_raw WHERE " + where + ")", args);
            db.delete("contacts", "_id NOT IN (SELECT contact_id FROM raw_contacts)", null);
        } else if (m >= DATA && m <= EMAIL_ID && m != PHONE_FILTER) {
            count = db.delete("data", "_id IN (SELECT _id FROM v_data WHERE " + where + ")", args);
        } else {
            // Deleting through contacts or contacts/# throws here, while the phone's provider
            // deletes the contact together with its raw contacts.
            throw new IllegalArgumentException("Delete not supported on " + uri);
        }
        changed();
        return count;
    }

    /** Runs the batch in one transaction; ContentProviderOperation resolves the back-references. */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /** Recomputes each contact's display_name, has_phone_number and photo columns, then notifies. */
    private void changed() {
        SQLiteDatabase db = helper.getWritableDatabase();
        ArrayList<Long> ids = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT _id FROM contacts", null)) {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        }
        for (long id : ids) {
            String[] arg = {String.valueOf(id)};
            String name = null;
            // Nickname rows are not considered, unlike the phone's provider, which ranks a
            // nickname after a structured name and before an organization.
            for (String kind : new String[]{NAME, ORG, PHONE, EMAIL}) {
                try (Cursor c = db.rawQuery("SELECT data1, data4, data2, data5, data3, data6 FROM v_data WHERE contact_id = ?"
                        + " AND mimetype = ? ORDER BY _id", new String[]{arg[0], kind})) {
                    while (name == null && c.moveToNext()) {
                        // A name joins prefix, given, middle, family and suffix; other kinds use data1.
                        StringBuilder parts = new StringBuilder();
                        for (int i = kind.equals(NAME) ? 1 : 6; i < 6; i++) {
                            if (c.getString(i) != null && !c.getString(i).trim().isEmpty()) {
                                parts.append(parts.length() > 0 ? " " : "").append(c.getString(i).trim());
                            }
                        }
                        String candidate = parts.length() > 0 ? parts.toString() : c.getString(0);
                        name = candidate == null || candidate.trim().isEmpty() ? null : candidate.trim();
                    }
                }
            }
            ContentValues v = new ContentValues();
            v.put("display_name", name);
            v.put("has_phone_number", count("v_data", "contact_id = ? AND mimetype = '" + PHONE + "'", arg) > 0 ? 1 : 0);
            v.putNull("photo_id");
            v.putNull("photo_uri");
            v.putNull("photo_thumb_uri");
            try (Cursor c = db.rawQuery("SELECT _id, data14 FROM v_data WHERE contact_id = ? AND mimetype = '" + PHOTO
                    + "' AND (data14 IS NOT NULL OR data15 IS NOT NULL) ORDER BY _id LIMIT 1", arg)) {
                if (c.moveToFirst()) {
                    v.put("photo_id", c.getLong(0));
                    v.put("photo_uri", BASE + id + (c.isNull(1) ? "/photo" : "/display_photo"));
                    v.put("photo_thumb_uri", BASE + id + "/photo");
                }
            }
            db.update("contacts", v, "_id = ?", arg);
        }
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
    }

    private File photoFile(long photoFileId) {
        File dir = new File(getContext().getFilesDir(), "standin-photos");
        dir.mkdirs();
        return new File(dir, String.valueOf(photoFileId));
    }

    /** Photos written as display_photo files also fill the thumbnail column (data15) read through contacts/#/photo. */
    private void copyPhotoFilesToThumbnails() {
        SQLiteDatabase db = helper.getWritableDatabase();
        try (Cursor c = db.rawQuery("SELECT _id, data14 FROM data WHERE mimetype = ? AND data14 IS NOT NULL", new String[]{PHOTO})) {
            while (c.moveToNext()) {
                File file = photoFile(c.getLong(1));
                ContentValues v = new ContentValues();
                try {
                    // So contacts/#/photo returns the whole written image rather than a scaled
                    // thumbnail.
                    v.put("data15", file.length() > 0 ? Files.readAllBytes(file.toPath()) : null);
                } catch (IOException e) {
                    continue;
                }
                db.update("data", v, "_id = " + c.getLong(0), null);
            }
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int m = match(MATCHER, uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        if (m == VCARD || m == MULTI_VCARD) {
            StringBuilder text = new StringBuilder();
            for (String key : uri.getLastPathSegment().split(":")) {
                try (Cursor c = db.rawQuery("SELECT _id FROM contacts WHERE lookup = ?", new String[]{key})) {
                    if (!c.moveToFirst()) {
                        throw new FileNotFoundException("No contact with lookup key " + key);
                    }
                    vcard(c.getLong(0), text);
                }
            }
            return serve(text.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (m != CONTACT_PHOTO && m != CONTACT_DISPLAY_PHOTO && m != RAW_DISPLAY_PHOTO) {
            throw new FileNotFoundException("No file at " + uri);
        }
        long id = Long.parseLong(uri.getPathSegments().get(1));
        String owner = m == RAW_DISPLAY_PHOTO ? "raw_contact_id" : "contact_id";
        if (mode.contains("w")) {
            if (m != RAW_DISPLAY_PHOTO || count("raw_contacts", "_id = " + id, null) == 0) {
                throw new FileNotFoundException("Cannot write " + uri);
            }
            db.delete("data", "raw_contact_id = " + id + " AND mimetype = ?", new String[]{PHOTO});
            ContentValues v = new ContentValues();
            v.put("raw_contact_id", id);
            v.put("mimetype", PHOTO);
            v.put("data14", id);
            db.insertOrThrow("data", null, v);
            changed();
            // The file keeps the bytes exactly as written, while the phone's provider scales a
            // written display photo and derives a smaller thumbnail from it.
            return ParcelFileDescriptor.open(photoFile(id), ParcelFileDescriptor.MODE_READ_WRITE
                    | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE);
        }
        try (Cursor c = db.rawQuery("SELECT data14, data15 FROM v_data WHERE " + owner + " = " + id + " AND mimetype = ?"
                + " AND (data14 IS NOT NULL OR data15 IS NOT NULL) ORDER BY _id LIMIT 1", new String[]{PHOTO})) {
            if (c.moveToFirst()) {
                if (!c.isNull(0) && photoFile(c.getLong(0)).length() > 0) {
                    return ParcelFileDescriptor.open(photoFile(c.getLong(0)), ParcelFileDescriptor.MODE_READ_ONLY);
                }
                if (!c.isNull(1)) {
                    return serve(c.getBlob(1));
                }
            }
        }
        throw new FileNotFoundException("No photo at " + uri);
    }

    /** A read-only descriptor over the bytes, kept in a cache file. */
    private ParcelFileDescriptor serve(byte[] bytes) throws FileNotFoundException {
        try {
            File file = File.createTempFile("standin", null, getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    /** Appends one vCard 3.0 of the contact: name, phones, e-mails, organization, notes and birthday. */
    private void vcard(long contactId, StringBuilder out) {
        // Addresses, websites, nicknames, photos and the other data kinds are left out, though the
        // phone's vCard export includes them.
        out.append("BEGIN:VCARD\r\nVERSION:3.0\r\n");
        String name = "";
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT display_name FROM contacts WHERE _id = " + contactId, null)) {
            if (c.moveToFirst() && c.getString(0) != null) {
                name = c.getString(0);
            }
        }
        StringBuilder lines = new StringBuilder();
        String n = "N:;;;;";
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT mimetype, data1, data2, data3, data5, data4, data6 FROM v_data"
                + " WHERE contact_id = " + contactId + " ORDER BY _id", null)) {
            while (c.moveToNext()) {
                String kind = c.getString(0), value = escape(c.getString(1)), type = c.getString(2);
                if (kind.equals(NAME)) {
                    // N is family;given;middle;prefix;suffix (data3, data2, data5, data4, data6)
                    n = "N:" + escape(c.getString(3)) + ";" + escape(c.getString(2)) + ";" + escape(c.getString(4))
                            + ";" + escape(c.getString(5)) + ";" + escape(c.getString(6));
                } else if (value.isEmpty()) {
                    continue;
                } else if (kind.equals(PHONE)) {
                    lines.append("TEL;TYPE=").append(phoneType(type)).append(':').append(value).append("\r\n");
                } else if (kind.equals(EMAIL)) {
                    String t = "1".equals(type) ? "HOME" : "2".equals(type) ? "WORK" : "4".equals(type) ? "CELL" : "INTERNET";
                    lines.append("EMAIL;TYPE=").append(t).append(':').append(value).append("\r\n");
                } else if (kind.equals(ORG)) {
                    lines.append("ORG:").append(value).append("\r\n");
                    if (c.getString(5) != null && !c.getString(5).isEmpty()) {
                        lines.append("TITLE:").append(escape(c.getString(5))).append("\r\n");
                    }
                } else if (kind.equals(NOTE)) {
                    lines.append("NOTE:").append(value).append("\r\n");
                } else if (kind.equals(EVENT) && "3".equals(type)) {
                    lines.append("BDAY:").append(value).append("\r\n");
                }
            }
        }
        out.append(n).append("\r\nFN:").append(escape(name)).append("\r\n").append(lines).append("END:VCARD\r\n");
    }

    private static String phoneType(String type) {
        switch (type == null ? "" : type) {
            case "1": return "HOME";
            case "2": return "CELL";
            case "3": return "WORK";
            case "4": return "WORK,FAX";
            case "5": return "HOME,FAX";
            case "6": return "PAGER";
            case "12": return "PREF";
            default: return "VOICE";
        }
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace("\n", "\\n");
    }

    @Override
    public String getType(Uri uri) {
        int m = match(MATCHER, uri);
        // Every other URI gives null here, including contacts, raw_contacts and data URIs, while
        // the phone's provider returns their directory or item MIME types.
        return m == VCARD || m == MULTI_VCARD ? ContactsContract.Contacts.CONTENT_VCARD_TYPE
                : m == CONTACT_PHOTO || m == CONTACT_DISPLAY_PHOTO || m == RAW_DISPLAY_PHOTO ? "image/jpeg" : null;
    }
}
