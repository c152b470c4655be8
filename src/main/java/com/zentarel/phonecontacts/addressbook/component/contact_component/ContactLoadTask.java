/*
 * Runs one of three contact-loading steps, chosen by mode. Modes 0 and 1 finish a load started
 * through ContactLoadTask2. They store the loaded list on its presenter, which is a
 * ContactLoaderBuilder or a DialerLoaderContact, append the grouped list to the presenter's
 * finalArrayList, send both to the presenter's ContactsView, record the contact count in
 * BoloApplication.launchCount and clear the presenter's in-progress flag. Any other mode treats
 * source as a SearchContactLoadBuilder and reads every phone row from the contacts provider. It
 * merges rows into ContactModel objects keyed by contact id, drops numbers already seen, and posts
 * the new contacts to the main looper in a TaskRunnable.
 */
package com.zentarel.phonecontacts.addressbook.component.contact_component;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.util3.TaskRunnable;
import app.call.res.ContactUtils;

public final class ContactLoadTask implements Runnable {
    /**
     * 0 finishes a ContactLoaderBuilder load, 1 finishes a DialerLoaderContact load, and any other
     * value runs the provider query.
     */
    public final int mode;
    /**
     * A ContactLoadTask2 in modes 0 and 1, and a SearchContactLoadBuilder otherwise.
     */
    public final Object source;
    /**
     * An ArrayList of contacts in modes 0 and 1, and otherwise a HashMap from contact id to
     * ContactModel that is read and extended in place.
     */
    public final Object data;
    /**
     * In modes 0 and 1 this list is appended to finalArrayList; otherwise it is a HashSet of
     * digit-only numbers used to skip duplicates.
     */
    public final AbstractCollection collection;

    @Override
    public final void run() {
        int mode = this.mode;
        AbstractCollection collection = this.collection;
        Object data = this.data;
        Object source = this.source;

        ContactPresenter presenter;
        switch(mode) {
            case 0:
                // The data list is replaced before the view callbacks below, so onContactLoaded
                // receives the new list.
                ContactLoaderBuilder.setDataList((ContactLoaderBuilder)((ContactLoadTask2)source).presenter,(ArrayList)data);

                // Any exception from the add, such as finalArrayList still being null, is ignored
                // so the view callbacks still run.
                try {
                    ((ContactLoaderBuilder)((ContactLoadTask2)source).presenter).finalArrayList.add((ArrayList)collection);
                } catch (Exception e) {
                    // ignored
                }

                presenter = ((ContactLoadTask2)source).presenter;
                // The grouped lists are delivered first and the flat list second.
                ContactLoaderBuilder.getContactsView((ContactLoaderBuilder)presenter).onContactListLoaded(((ContactLoaderBuilder)presenter).finalArrayList);
                ContactLoaderBuilder.getContactsView((ContactLoaderBuilder)presenter).onContactLoaded(ContactLoaderBuilder.getDataList((ContactLoaderBuilder)presenter));
                BoloApplication.launchCount = ContactLoaderBuilder.getDataList((ContactLoaderBuilder)presenter).size();
                // This clears the in-progress flag; without it, every later loadContacts call on
                // the presenter would return early.
                ContactLoaderBuilder.endContactLoad((ContactLoaderBuilder)presenter);
                break;
            // Same steps as mode 0, applied to a DialerLoaderContact.
            case 1:
                DialerLoaderContact.setDataList((DialerLoaderContact)((ContactLoadTask2)source).presenter,(ArrayList)data);

                try {
                    ((DialerLoaderContact)((ContactLoadTask2)source).presenter).finalArrayList.add((ArrayList)collection);
                } catch (Exception e) {
                    // ignored
                }

                presenter = ((ContactLoadTask2)source).presenter;
                DialerLoaderContact.getContactsView((DialerLoaderContact)presenter).onContactListLoaded(((DialerLoaderContact)presenter).finalArrayList);
                DialerLoaderContact.getContactsView((DialerLoaderContact)presenter).onContactLoaded(DialerLoaderContact.getDataList((DialerLoaderContact)presenter));
                BoloApplication.launchCount = DialerLoaderContact.getDataList((DialerLoaderContact)presenter).size();
                DialerLoaderContact.endContactLoad((DialerLoaderContact)presenter);
                break;
            default:
                ArrayList contactList = new ArrayList();
                SearchContactLoadBuilder builder = (SearchContactLoadBuilder) source;
                // Each search run starts the builder's finalArrayList over from an empty list.
                builder.finalArrayList = new ArrayList<>();
                // Without a selection this returns all phone rows, and ordering by upper(display
                // name) makes the sort case-insensitive. The query can return null, which skips
                // all work.
                Cursor phones = SearchContactLoadBuilder.getContext(builder).getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER,
                                ContactsContract.CommonDataKinds.Phone._ID,
                                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                                ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID}, null, null,
                        "upper(" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + ")");

                if (phones != null) {
                    // With zero rows nothing is posted to the main looper, but the cursor is still
                    // closed below.
                    if (phones.getCount() > 0) {
                        // After the loop, contactList is posted to the main looper, so it is
                        // handed on from the UI thread.
                        while (phones.moveToNext()) {
                            String contactId = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                            // Despite the variable names, this holds RAW_CONTACT_ID, and the next
                            // three hold the display name, the number and the type.
                            int lastNumberStartIndex = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
                            String accumulatedNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            String middleNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            String endHalf = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                            String photoUri = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                            // Rows without a number are skipped entirely.
                            if (middleNumber != null) {
                                HashMap contactMap = (HashMap) data;
                                HashSet numberSet = (HashSet) collection;
                                // A contact id already in the map means a second phone row for
                                // that contact, which is merged rather than created again.
                                if (contactMap.containsKey(contactId)) {
                                    ContactModel contact = (ContactModel) contactMap.get(contactId);

                                    // add the number to a known contact unless it is already listed for it
                                    boolean isExist = builder.isContactExistAnsSetSearchableContact(contact, middleNumber);
                                    // The number is appended only if the builder reports it absent
                                    // and ContactUtils.isNumeric accepts it. Its digit-only form
                                    // then joins numberSet.
                                    if (!isExist && ContactUtils.isNumeric(middleNumber)) {
                                        PhoneModel details = new PhoneModel();
                                        details.setCallNumber(middleNumber);
                                        details.setCallType(endHalf);
                                        contact.getNumbers().add(details);
                                        // Only digits are kept, so "+1 (555) 123-4567" is stored
                                        // as "15551234567".
                                        numberSet.add(middleNumber.replaceAll("[^0-9]", ""));
                                    }
                                } else if (numberSet == null || !numberSet.contains(middleNumber.replaceAll("[^0-9]", ""))) {
                                    ContactModel newContact = new ContactModel();
                                    newContact.setId(contactId);
                                    newContact.setRaw_contact_id(lastNumberStartIndex);
                                    newContact.setName(accumulatedNumber);
                                    newContact.setDisplayNumber(middleNumber);
                                    newContact.setImgUri(photoUri);
                                    // HAS_PHONE_NUMBER greater than zero marks the contact as
                                    // having a number.
                                    if (phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)) > 0) {
                                        newContact.setHasNumber(true);
                                    } else {
                                        newContact.setHasNumber(false);
                                    }

                                    // The new contact starts with only this number, and no call
                                    // type is set on it, unlike numbers merged above.
                                    ArrayList<PhoneModel> numbers = new ArrayList<>();
                                    PhoneModel phoneModel = new PhoneModel();
                                    phoneModel.setCallNumber(middleNumber);
                                    numbers.add(phoneModel);
                                    // The return value is ignored; this call runs only for its
                                    // effect on newContact.
                                    builder.isContactExistAnsSetSearchableContact(newContact,middleNumber);
                                    newContact.setNumbers(numbers);

                                    // A row without a display name is added to no list, map or
                                    // set, so a later row with the same id is treated as new
                                    // again.
                                    if (newContact.getName() != null) {
                                        newContact.setFirstLetter(newContact.getName().substring(0, 1).toUpperCase());
                                        // contactList holds only contacts created in this run.
                                        // Numbers merged later change these same objects through
                                        // the map.
                                        contactList.add(newContact);
                                        numberSet.add(middleNumber.replaceAll("[^0-9]", ""));
                                        contactMap.put(contactId, newContact);
                                    }
                                }
                            }
                        }

                        (new Handler(Looper.getMainLooper())).post(new TaskRunnable(26,this,  contactList));
                    }
                    phones.close();
                }
                break;
        }
    }


    /**
     * The constructor takes mode as the last argument, which differs from the field order.
     */
    public ContactLoadTask(Object source, Object data, AbstractCollection collection,int mode) {
        this.mode = mode;
        this.source = source;
        this.data = data;
        this.collection = collection;
    }

}
