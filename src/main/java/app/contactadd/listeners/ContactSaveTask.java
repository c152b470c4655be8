/*
 * Saves the activity's contact form to the Android contacts provider as a Runnable, then copies
 * the name and photo into the app's local contact table and reports back through a Handler. The
 * mode picks one of two paths. Mode 0 rewrites an existing raw contact: it updates the name row
 * and replaces most other data kinds with delete-then-insert operations. Any other mode creates a
 * new raw contact and attaches its data rows by back reference. Both paths collect
 * ContentProviderOperations into one list and apply it as a single batch, so the order within that
 * list matters, and each path ends by posting a result task to the Handler.
 */
package app.contactadd.listeners;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import com.zentarel.phonecontacts.addressbook.contactadd.AddContactActivity;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Contact;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Email;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Event;
import com.zentarel.phonecontacts.addressbook.contactadd.model.PhoneNumber;
import com.google.gson.Gson;

import helpers.ContactPhotoHelper;
import app.store.ContextHolder;
import tasks.ResultTask;
import app.util.RefreshTask;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Bundles the listener whose activity supplies the form and the local database, the Handler that
 * receives the outcome, and the mode; all three fields are final, so one instance performs one
 * save.
 */
public final class ContactSaveTask implements Runnable {
    /**
     * 0 selects the update path; any other value creates a new contact.
     */
    public final int mode;
    /**
     * Only its activity field is read here; the listener itself is passed on to the posted
     * ResultTask or RefreshTask.
     */
    public final ClickListener listener;
    /**
     * Every outcome is delivered by posting to this Handler, so callbacks run on the Handler's
     * thread rather than the thread running run().
     */
    public final Handler handler;

    public ContactSaveTask(ClickListener clickListener, Handler handler, int i) {
        this.mode = i;
        this.listener = clickListener;
        this.handler = handler;
    }

    /**
     * Reads the form, writes to the provider, updates local rows, then posts one task; the early
     * return after a failed update batch keeps that path from also posting a refresh.
     */
    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 updates an existing contact, any other mode inserts a new one.
        if (this.mode == 0) {
            ClickListener clickListener = this.listener;
            Handler handler = this.handler;
            AddContactActivity addContactActivity = clickListener.activity;
            // The Contact is built once and reused for every operation and for the local update,
            // and photoState is read once up front.
            final Contact contactBuild = addContactActivity.buildContact();
            int i = addContactActivity.photoState;
            try {
                ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                ContentProviderOperation.Builder builderNewUpdate = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
                new Gson().toJson(contactBuild);
                // The selection is keyed by contact_id, so every name row of the aggregated
                // contact is updated, while the deletes and inserts below are keyed by
                // raw_contact_id.
                builderNewUpdate.withSelection("contact_id = ? AND mimetype = ?", new String[]{String.valueOf(contactBuild.getContactId()), "vnd.android.cursor.item/name"});
                String.valueOf(contactBuild.getContactId());
                // StructuredName columns: data4 is the prefix, data2 the given name, data5 the
                // middle name, data3 the family name and data6 the suffix.
                builderNewUpdate.withValue("data4", contactBuild.getNamePrefix());
                builderNewUpdate.withValue("data2", contactBuild.getFirstName());
                builderNewUpdate.withValue("data5", contactBuild.getMiddleName());
                builderNewUpdate.withValue("data3", contactBuild.getSurName());
                builderNewUpdate.withValue("data6", contactBuild.getNameSuffix());
                ops.add(builderNewUpdate.build());
                // Each delete precedes the inserts of the same mimetype because applyBatch runs
                // operations in list order; putting the delete after them would remove the freshly
                // inserted rows. Nickname rows are only deleted here.
                ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                builder.withSelection("raw_contact_id = ? AND mimetype = ? ", new String[]{String.valueOf(contactBuild.getRawContactId()), "vnd.android.cursor.item/nickname"});
                ops.add(builder.build());
                ContentProviderOperation.Builder builder2 = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                builder2.withSelection("raw_contact_id = ? AND mimetype = ? ", new String[]{String.valueOf(contactBuild.getRawContactId()), "vnd.android.cursor.item/phone_v2"});
                ops.add(builder2.build());
                for (PhoneNumber phoneNumber : contactBuild.getContactNumber()) {
                    // data1 keeps the number as entered, data4 its normalized form, data2 the type
                    // enum's ordinal and data3 the label, so reordering that enum changes the
                    // stored types. Unlike the insert path, empty numbers are not skipped.
                    ContentProviderOperation.Builder builderWithValue = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValue("raw_contact_id", contactBuild.getRawContactId()).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", phoneNumber.getValue()).withValue("data4", PhoneNumberUtils.normalizeNumber(phoneNumber.getValue())).withValue("data2", phoneNumber.getType().ordinal()).withValue("data3", phoneNumber.getLabel());
                    ops.add(builderWithValue.build());
                }
                ContentProviderOperation.Builder builder3 = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                builder3.withSelection("raw_contact_id = ? AND mimetype = ? ", new String[]{String.valueOf(contactBuild.getRawContactId()), "vnd.android.cursor.item/email_v2"});
                ops.add(builder3.build());
                for (Email email : contactBuild.getContactEmail()) {
                    // Email rows follow the phone layout: value in data1, type ordinal in data2,
                    // label in data3.
                    ContentProviderOperation.Builder builderWithValue2 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValue("raw_contact_id", contactBuild.getRawContactId()).withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("data1", email.getValue()).withValue("data2", email.getType().ordinal()).withValue("data3", email.getLabel());
                    ops.add(builderWithValue2.build());
                }
                // Postal-address, IM and, further down, website rows are deleted, and this batch
                // inserts none back for those mimetypes.
                ContentProviderOperation.Builder builder4 = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                builder4.withSelection("raw_contact_id = ? AND mimetype = ? ", new String[]{String.valueOf(contactBuild.getRawContactId()), "vnd.android.cursor.item/postal-address_v2"});
                ops.add(builder4.build());
                ContentProviderOperation.Builder builder5 = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                builder5.withSelection("raw_contact_id = ? AND mimetype = ? ", new String[]{String.valueOf(contactBuild.getRawContactId()), "vnd.android.cursor.item/im"});
                ops.add(builder5.build());
                ContentProviderOperation.Builder builder6 = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                builder6.withSelection("raw_contact_id = ? AND mimetype = ? ", new String[]{String.valueOf(contactBuild.getRawContactId()), "vnd.android.cursor.item/contact_event"});
                ops.add(builder6.build());
                for (Event event : contactBuild.getContactEvent()) {
                    // Events store the value in data1 and the type ordinal in data2; no label
                    // column is set.
                    ContentProviderOperation.Builder builderWithValue3 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValue("raw_contact_id", contactBuild.getRawContactId()).withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data1", event.getValue()).withValue("data2", event.getType().ordinal());
                    ops.add(builderWithValue3.build());
                }
                ContentProviderOperation.Builder builderData = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                builderData.withSelection("raw_contact_id = ? AND mimetype = ? ", new String[]{String.valueOf(contactBuild.getRawContactId()), "vnd.android.cursor.item/note"});
                ops.add(builderData.build());
                // Each note becomes its own note row, and empty strings are inserted as given.
                for (String note : contactBuild.getContactNotes()) {
                    ContentProviderOperation.Builder builderWithValue4 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValue("raw_contact_id", contactBuild.getRawContactId()).withValue("mimetype", "vnd.android.cursor.item/note").withValue("data1", note);
                    ops.add(builderWithValue4.build());
                }
                ContentProviderOperation.Builder builderData2 = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                builderData2.withSelection("raw_contact_id = ? AND mimetype = ? ", new String[]{String.valueOf(contactBuild.getRawContactId()), "vnd.android.cursor.item/organization"});
                ops.add(builderData2.build());
                // One organization row is always inserted after the delete, even when company, job
                // position and job title are all empty; in that case it carries only
                // raw_contact_id and mimetype.
                ContentProviderOperation.Builder builderWithValue5 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValue("raw_contact_id", contactBuild.getRawContactId()).withValue("mimetype", "vnd.android.cursor.item/organization");
                // data2 is set to 1 whenever any of the three fields is non-empty; setting it
                // again in a later branch writes the same value.
                if (contactBuild.getCompany().length() > 0) {
                    builderWithValue5.withValue("data1", contactBuild.getCompany());
                    builderWithValue5.withValue("data2", 1);
                }
                if (contactBuild.getJobPosition().length() > 0) {
                    builderWithValue5.withValue("data5", contactBuild.getJobPosition());
                    builderWithValue5.withValue("data2", 1);
                }
                if (contactBuild.getJobTitle().length() > 0) {
                    builderWithValue5.withValue("data4", contactBuild.getJobTitle());
                    builderWithValue5.withValue("data2", 1);
                }
                ops.add(builderWithValue5.build());
                ContentProviderOperation.Builder builder7 = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                builder7.withSelection("raw_contact_id = ? AND mimetype = ? ", new String[]{String.valueOf(contactBuild.getRawContactId()), "vnd.android.cursor.item/website"});
                ops.add(builder7.build());
                // photoState 0 hands photo operations to ContactPhotoHelper, 1 deletes every photo
                // row of the contact by contact_id, and any other value leaves the photo
                // untouched.
                if (i == 0) {
                    ContactPhotoHelper.addPhotoOperations(addContactActivity, contactBuild, ops);
                } else if (i == 1) {
                    ContentProviderOperation.Builder builder8 = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
                    builder8.withSelection("contact_id = ? AND mimetype = ?", new String[]{String.valueOf(contactBuild.getContactId()), "vnd.android.cursor.item/photo"});
                    ops.add(builder8.build());
                }
                // A failure to build or apply the batch shows the error toast and leaves the
                // screen open; the local rows and the refresh follow only a provider write.
                addContactActivity.getContentResolver().applyBatch("com.android.contacts", ops);
            } catch (Exception exc) {
                exc.getMessage();
                handler.post(new ResultTask(-1, 3, clickListener));
                return;
            }
            // Reached only after a successful batch. For each phone number, the local row for that
            // number receives the display name and photo URI. For example, prefix "", first "Ann",
            // middle "", surname "Lee" and suffix "" join to " Ann  Lee ", which trims to "Ann
            // Lee" with the inner double space kept.
            Iterator<PhoneNumber> it = contactBuild.getContactNumber().iterator();
            while (it.hasNext()) {
                PhoneNumber next = it.next();
                StringBuilder sb = new StringBuilder();
                sb.append(contactBuild.getNamePrefix());
                sb.append(' ');
                sb.append(contactBuild.getFirstName());
                sb.append(' ');
                sb.append(contactBuild.getMiddleName());
                sb.append(' ');
                sb.append(contactBuild.getSurName());
                sb.append(' ');
                sb.append(contactBuild.getNameSuffix());
                addContactActivity.settingsHelper.database.contactDao().updateContactInfo(next.getValue(), sb.toString().trim(), contactBuild.getContactPhotoUri());
            }
            // On success the update path posts a refresh instead of a ResultTask.
            handler.post(new RefreshTask(clickListener, 14));
            return;
        }
        ClickListener clickListener2 = this.listener;
        Handler handler2 = this.handler;
        final AddContactActivity addContactActivity2 = clickListener2.activity;
        int i2;
        Contact contactBuild2 = addContactActivity2.buildContact();
        // The provider writes below read the contact and Context back from this holder through
        // casts, while the local update after the try uses contactBuild2 and addContactActivity2
        // directly.
        ContextHolder contextHolder = new ContextHolder(13, contactBuild2, addContactActivity2);
        try {
            ArrayList<ContentProviderOperation> arrayList = new ArrayList<>();
            // Operation 0 creates the raw contact under the account named by getContactSource(),
            // with type getAccountType(). Every later insert points at its id through
            // withValueBackReference("raw_contact_id", 0), so this operation must stay first in
            // the list.
            ContentProviderOperation.Builder builderWithValue6 = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI).withValue("account_name", ((Contact) contextHolder.data).getContactSource());
            ((Contact) contextHolder.data).getAccountType();
            ContentProviderOperation.Builder builderWithValue7 = builderWithValue6.withValue("account_type", ((Contact) contextHolder.data).getAccountType());
            arrayList.add(builderWithValue7.build());
            ContentProviderOperation.Builder builderWithValue8 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/name").withValue("data4", ((Contact) contextHolder.data).getNamePrefix()).withValue("data2", ((Contact) contextHolder.data).getFirstName()).withValue("data5", ((Contact) contextHolder.data).getMiddleName()).withValue("data3", ((Contact) contextHolder.data).getSurName()).withValue("data6", ((Contact) contextHolder.data).getNameSuffix());
            arrayList.add(builderWithValue8.build());
            for (PhoneNumber phoneNumber2 : ((Contact) contextHolder.data).getContactNumber()) {
                // Empty phone numbers are skipped here; data4 holds the number without separators.
                if (!phoneNumber2.getValue().equals("")) {
                    ContentProviderOperation.Builder builderWithValue9 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/phone_v2").withValue("data1", phoneNumber2.getValue()).withValue("data4", PhoneNumberUtils.normalizeNumber(phoneNumber2.getValue())).withValue("data2", phoneNumber2.getType().ordinal()).withValue("data3", phoneNumber2.getLabel());
                    arrayList.add(builderWithValue9.build());
                }
            }
            // Emails and events with empty values are skipped like phones, but the notes below are
            // inserted without that check.
            for (Email email2 : ((Contact) contextHolder.data).getContactEmail()) {
                if (!email2.getValue().isEmpty()) {
                    ContentProviderOperation.Builder builderWithValue10 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/email_v2").withValue("data1", email2.getValue()).withValue("data2", email2.getType().ordinal()).withValue("data3", email2.getLabel());
                    arrayList.add(builderWithValue10.build());
                }
            }
            for (Event event2 : ((Contact) contextHolder.data).getContactEvent()) {
                if (!event2.getValue().isEmpty()) {
                    ContentProviderOperation.Builder builderWithValue11 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/contact_event").withValue("data1", event2.getValue()).withValue("data2", event2.getType().ordinal());
                    arrayList.add(builderWithValue11.build());
                }
            }
            for (String note2 : ((Contact) contextHolder.data).getContactNotes()) {
                ContentProviderOperation.Builder builderWithValue12 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/note").withValue("data1", note2);
                arrayList.add(builderWithValue12.build());
            }
            // An organization row is added only when the company is non-empty, so a job position
            // or title without a company is not saved on this path.
            if (((Contact) contextHolder.data).getCompany().length() > 0) {
                ContentProviderOperation.Builder builderWithValue13 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI).withValueBackReference("raw_contact_id", 0).withValue("mimetype", "vnd.android.cursor.item/organization").withValue("data1", ((Contact) contextHolder.data).getCompany()).withValue("data5", ((Contact) contextHolder.data).getJobPosition()).withValue("data4", ((Contact) contextHolder.data).getJobTitle());
                arrayList.add(builderWithValue13.build());
            }
            ContentProviderResult[] operationResults = ((Context) contextHolder.context).getContentResolver().applyBatch("com.android.contacts", arrayList);
            // operationResults[0] belongs to the RawContacts insert, so its URI ends in the new
            // raw contact id; that segment becomes the result code, or -1 when the URI is null.
            Uri uri = operationResults[0].uri;
            String lastPathSegment = uri != null ? uri.getLastPathSegment() : null;
            System.out.println(new StringBuilder().append("contact creation result : ").append(uri != null ? uri.getLastPathSegment() : null).toString());
            String contactPhotoUri = ((Contact) contextHolder.data).getContactPhotoUri();
            // The photo is copied only when the contact has a non-empty photo URI; otherwise the
            // id comes straight from lastPathSegment.
            if (contactPhotoUri != null && contactPhotoUri.length() != 0) {
                byte[] bArr = null;
                InputStream inputStreamOpenInputStream = ((Context) contextHolder.context).getContentResolver().openInputStream(Uri.parse(((Contact) contextHolder.data).getContactPhotoUri()));
                if (inputStreamOpenInputStream != null) {
                    // Reads the whole stream in 8192-byte chunks until read returns -1. The output
                    // buffer starts at available() or 8192 bytes, whichever is larger; for
                    // example, 20000 available bytes give a 20000-byte initial capacity.
                    byte[] bArr2 = new byte[8192];
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStreamOpenInputStream.available()));
                    while (true) {
                        int i3 = inputStreamOpenInputStream.read(bArr2);
                        if (i3 < 0) {
                            break;
                        }
                        byteArrayOutputStream.write(bArr2, 0, i3);
                    }
                    bArr = byteArrayOutputStream.toByteArray();
                }
                // parseId takes the same raw contact id from the URI; if it throws, the outer
                // catch turns the whole result into -1.
                long id = ContentUris.parseId(operationResults[0].uri);
                if (bArr != null) {
                    // Store the photo as the full-size display photo of the new raw contact
                    Uri uriWithAppendedId = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id);
                    try {
                        // A failure while opening or writing the descriptor is caught here alone,
                        // so the save is still reported with the raw contact id.
                        AssetFileDescriptor assetFileDescriptorOpenAssetFileDescriptor = ((Context) contextHolder.context).getContentResolver().openAssetFileDescriptor(Uri.withAppendedPath(uriWithAppendedId, "display_photo"), "rw");
                        FileOutputStream fileOutputStreamCreateOutputStream = assetFileDescriptorOpenAssetFileDescriptor.createOutputStream();
                        fileOutputStreamCreateOutputStream.write(bArr);
                        fileOutputStreamCreateOutputStream.close();
                        assetFileDescriptorOpenAssetFileDescriptor.close();
                    } catch (Exception e2) {
                        e2.getMessage();
                    }
                }
                // A non-numeric segment makes parseInt throw, and the outer catch then turns the
                // result into -1.
                if (lastPathSegment == null) {
                    i2 = -1;
                } else {
                    i2 = Integer.parseInt(lastPathSegment);
                }
            } else if (lastPathSegment == null) {
                i2 = -1;
            } else {
                i2 = Integer.parseInt(lastPathSegment);
            }
        } catch (Exception e3) {
            // Any failure while building, applying or reading the batch sets the code to -1, yet
            // the local update and the result post below still run.
            System.out.println("contact creation : " + e3.getMessage());
            i2 = -1;
        }
        // Runs even when the provider insert failed, and unlike the provider path it includes
        // empty phone numbers; the name is joined and trimmed as in the update path.
        Iterator<PhoneNumber> it2 = contactBuild2.getContactNumber().iterator();
        while (it2.hasNext()) {
            PhoneNumber next2 = it2.next();
            next2.getValue();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(contactBuild2.getNamePrefix());
            sb2.append(' ');
            sb2.append(contactBuild2.getFirstName());
            sb2.append(' ');
            sb2.append(contactBuild2.getMiddleName());
            sb2.append(' ');
            sb2.append(contactBuild2.getSurName());
            sb2.append(' ');
            sb2.append(contactBuild2.getNameSuffix());
            addContactActivity2.settingsHelper.database.contactDao().updateContactInfo(next2.getValue(), sb2.toString().trim(), contactBuild2.getContactPhotoUri());
        }
        // Carries the new raw contact id, or -1, back to the listener on the Handler's thread.
        final ResultTask result = new ResultTask(i2, 3, clickListener2);
        handler2.post(result);
    }
}
