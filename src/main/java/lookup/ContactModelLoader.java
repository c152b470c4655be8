/*
 * Builds a ContactModel from three provider tables. Phone rows give the numbers plus the first
 * row's name, photo and raw id. The Contacts row gives name and photo when there are no phone
 * rows, and RawContacts gives the account. findContact resolves a number to a contact id through
 * PhoneLookup and hands it to loadContact, or else returns a bare model holding just the number.
 */
package lookup;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;

import java.util.ArrayList;

/**
 * Builds a ContactModel from the contacts provider, by contact id or by phone number.
 */
public final class ContactModelLoader {
    private ContactModelLoader() {
    }

    /**
     * The contact with this Contacts._ID: name, photo, every phone row (number and data2 type),
     * raw contact id and account. An id with no rows gives a model holding only the id.
     */
    public static ContactModel loadContact(Context context, String contactId) {
        ContentResolver resolver = context.getContentResolver();
        ContactModel model = new ContactModel();
        model.setId(contactId);
        ArrayList<PhoneModel> numbers = new ArrayList<>();
        // A null projection returns every Phone column, which the getColumnIndexOrThrow calls
        // below rely on.
        Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{contactId}, null);
        if (phones != null) {
            while (phones.moveToNext()) {
                String number = phones.getString(phones.getColumnIndexOrThrow("data1"));
                // Only the first phone row sets the shared fields; later rows only add numbers.
                if (numbers.isEmpty()) {
                    model.setName(phones.getString(phones.getColumnIndexOrThrow("display_name")));
                    model.setImgUri(phones.getString(phones.getColumnIndexOrThrow("photo_uri")));
                    model.setRaw_contact_id(phones.getInt(phones.getColumnIndexOrThrow("raw_contact_id")));
                    model.setDisplayNumber(number);
                    model.setHasNumber(true);
                }
                PhoneModel phone = new PhoneModel();
                phone.setCallNumber(number);
                // data2 is read as a string, so a type code such as 2 is kept as the text "2".
                phone.setCallType(phones.getString(phones.getColumnIndexOrThrow("data2")));
                numbers.add(phone);
            }
            phones.close();
        }
        model.setNumbers(numbers);
        // Without phone rows, the name and photo come from the Contacts row instead.
        if (numbers.isEmpty()) {
            Cursor contact = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{"display_name", "photo_uri"}, "_id = ?", new String[]{contactId}, null);
            if (contact != null) {
                if (contact.moveToFirst()) {
                    model.setName(contact.getString(0));
                    model.setImgUri(contact.getString(1));
                }
                contact.close();
            }
        }
        Cursor raw = resolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"_id", "account_name", "account_type"}, "contact_id = ?", new String[]{contactId}, null);
        if (raw != null) {
            if (raw.moveToFirst()) {
                // The raw id from the first phone row wins, and the first raw contact's id is used
                // only when there were no phone rows. The account comes from the first raw contact
                // returned.
                if (numbers.isEmpty()) {
                    model.setRaw_contact_id(raw.getInt(0));
                }
                model.setAccountName(raw.getString(1));
                model.setAccountType(raw.getString(2));
            }
            raw.close();
        }
        // A null or empty name leaves firstLetter unset. A name such as "anna" gives "A",
        // upper-cased in the default locale.
        if (model.getName() != null && !model.getName().isEmpty()) {
            model.setFirstLetter(model.getName().substring(0, 1).toUpperCase());
        }
        return model;
    }

    /**
     * The contact that owns this number, or a model holding only the number when no contact has
     * it.
     */
    public static ContactModel findContact(Context context, String number) {
        String contactId = null;
        Cursor cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
                new String[]{ContactsContract.PhoneLookup._ID}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // When several contacts share the number, only the first match is used.
                contactId = cursor.getString(0);
            }
            cursor.close();
        }
        if (contactId != null) {
            return loadContact(context, contactId);
        }
        // With no owning contact, the model has an empty name, no id and one PhoneModel with no
        // type set.
        ContactModel model = new ContactModel();
        model.setName("");
        model.setDisplayNumber(number);
        ArrayList<PhoneModel> numbers = new ArrayList<>();
        PhoneModel phone = new PhoneModel();
        phone.setCallNumber(number);
        numbers.add(phone);
        model.setNumbers(numbers);
        return model;
    }
}
