/*
 * Reads every phone-number row from the Android contacts provider, limited to one account unless
 * the account name is "all", and turns the rows into ContactModel objects for one of two
 * presenters chosen by mode. The rows arrive sorted by upper-cased display name, so the loop can
 * cut the contacts into first-letter sections as it goes and store each finished section in the
 * presenter's finalArrayList. The caller's contactsById map and seenNumbers set are filled in
 * place: the map merges extra numbers into a contact already built, and the set drops a new
 * contact whose number was already taken. After the last row, the results go to the main thread
 * through a ContactLoadTask; a null or empty cursor instead reports empty results straight to the
 * presenter's view.
 */
package com.zentarel.phonecontacts.addressbook.component.contact_component;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import app.call.res.ContactUtils;
import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Both branches of run do the same work apart from the presenter cast and the mode given to
 * ContactLoadTask (0 or 1), so a change to one branch usually needs the same change in the other.
 */
public final class ContactLoadTask2 implements Runnable {

    /**
     * Picks the branch in run: 0 casts presenter to ContactLoaderBuilder and any other value casts
     * it to DialerLoaderContact, so a presenter of the wrong type throws ClassCastException.
     */
    public final int mode;
    public final ContactPresenter presenter;
    /**
     * Matched against the account_name column; "all" in any letter case drops the filter and loads
     * rows from every account.
     */
    public final String accountName;
    /**
     * Keyed by the contact_id string of each contact kept; because it is filled in place, a later
     * row with the same id adds a number to that contact instead of making a new one.
     */
    public final HashMap contactsById;
    /**
     * Holds numbers with every non-digit stripped, e.g. "+1 (555) 010-0000" is stored as
     * "15550100000", so differently formatted copies of one number match.
     */
    public final HashSet seenNumbers;


    public ContactLoadTask2(ContactPresenter presenter, String accountName, HashMap contactsById, HashSet seenNumbers, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.accountName = accountName;
        this.contactsById = contactsById;
        this.seenNumbers = seenNumbers;
    }

    @Override
    public final void run() {

        // Mode 0 loads for ContactLoaderBuilder, any other mode for DialerLoaderContact
        switch (mode) {
            case 0:
                // Sorting on upper(display_name) is case-insensitive, which the section split
                // below relies on, since it also upper-cases each first letter.
                Cursor phones1 = BoloApplication.instance.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"account_name", "account_type", "display_name", "data1", "data2", "has_phone_number", "contact_id", "photo_uri", "raw_contact_id"}, accountName.equalsIgnoreCase("all") ? null : "account_name = ?", accountName.equalsIgnoreCase("all") ? null : new String[]{accountName}, "upper(display_name)");
                ArrayList<ContactModel> showContactListWithSmallAlpha2 = new ArrayList();
                ArrayList<ContactModel> showContactList2 = new ArrayList();
                ContactLoaderBuilder contactLoaderBuilder = (ContactLoaderBuilder) this.presenter;
                // Reset before any row is read, so no section from an earlier run survives into
                // this one.
                contactLoaderBuilder.finalArrayList = new ArrayList();
                // With no rows the view gets empty lists and launchCount becomes 0; these calls
                // run on the current thread rather than being posted like the normal path.
                if (phones1 == null || phones1.getCount() <= 0) {
                    if (phones1 != null) {
                        phones1.close();
                    }
                    ContactLoaderBuilder.endContactLoad(contactLoaderBuilder);
                    ContactLoaderBuilder.getContactsView(contactLoaderBuilder).onContactLoaded(showContactListWithSmallAlpha2);
                    BoloApplication.launchCount = showContactListWithSmallAlpha2.size();
                    ContactLoaderBuilder.getContactsView(contactLoaderBuilder).onContactListLoaded(contactLoaderBuilder.finalArrayList);
                    return;
                }
                while (phones1.moveToNext()) {
                    // The locals carry the other column's name: accountType2 holds account_name
                    // and accountName2 holds account_type, and the setters below take them
                    // crosswise so each value lands in the matching field.
                    String accountType2 = phones1.getString(phones1.getColumnIndex("account_name"));
                    String accountName2 = phones1.getString(phones1.getColumnIndex("account_type"));
                    String contactId2 = phones1.getString(phones1.getColumnIndex("contact_id"));
                    int raw_contact_id2 = phones1.getInt(phones1.getColumnIndex("raw_contact_id"));
                    String name2 = phones1.getString(phones1.getColumnIndex("display_name"));
                    String number2 = phones1.getString(phones1.getColumnIndex("data1"));
                    String type2 = phones1.getString(phones1.getColumnIndex("data2"));
                    String photoUrl2 = phones1.getString(phones1.getColumnIndex("photo_uri"));
                    if (number2 != null) {
                        // A contact_id that is already in the map means this row is another number
                        // of a contact built earlier.
                        if (this.contactsById.containsKey(contactId2)) {
                            ContactModel contact3 = (ContactModel) this.contactsById.get(contactId2);
                            // The extra number is added only when the presenter check returns
                            // false and ContactUtils.isNumeric accepts the number.
                            if (!contactLoaderBuilder.isContactExistAnsSetSearchableContact(contact3, number2) && ContactUtils.isNumeric(number2)) {
                                PhoneModel phoneNumber3 = new PhoneModel();
                                phoneNumber3.setCallNumber(number2);
                                phoneNumber3.setCallType(type2);
                                contact3.getNumbers().add(phoneNumber3);
                                this.seenNumbers.add(number2.replaceAll("[^0-9]", ""));
                            }
                        } else if (this.seenNumbers == null || !this.seenNumbers.contains(number2.replaceAll("[^0-9]", ""))) {
                            // Reached only for a new contact_id whose stripped number is not in
                            // seenNumbers yet, so a number shared by two contacts stays only with
                            // the first one read.
                            ContactModel contact4 = new ContactModel();
                            contact4.setId(contactId2);
                            contact4.setRaw_contact_id(raw_contact_id2);
                            contact4.setName(name2);
                            contact4.setAccountName(accountType2);
                            contact4.setAccountType(accountName2);
                            contact4.setImgUri(photoUrl2);
                            contact4.setDisplayNumber(number2);
                            if (phones1.getInt(phones1.getColumnIndex("has_phone_number")) > 0) {
                                contact4.setHasNumber(true);
                            } else {
                                contact4.setHasNumber(false);
                            }
                            ArrayList<PhoneModel> phoneNumbers2 = new ArrayList();
                            PhoneModel phoneNumber4 = new PhoneModel();
                            phoneNumber4.setCallNumber(number2);
                            phoneNumber4.setCallType(type2);
                            phoneNumbers2.add(phoneNumber4);
                            // The return value is not used here, unlike the merge path above.
                            contactLoaderBuilder.isContactExistAnsSetSearchableContact(contact4, number2);
                            contact4.setNumbers(phoneNumbers2);
                            // A row with a null display name makes no contact: nothing is listed
                            // and neither its number nor its id is recorded, so a later row of
                            // that contact is again treated as new.
                            if (contact4.getName() != null) {
                                contact4.setFirstLetter(contact4.getName().substring(0, 1).toUpperCase());
                                // Start a new section whenever the first letter changes
                                if (showContactListWithSmallAlpha2.size() != 0) {
                                    String prevFirstLetter2 = ((ContactModel) showContactListWithSmallAlpha2.get(showContactListWithSmallAlpha2.size() - 1)).getFirstLetter();
                                    // A null previous letter never closes a section. Example:
                                    // names Alice, amy, Bob give letters A, A, B; at Bob the list
                                    // [Alice, amy] goes into finalArrayList and a fresh list
                                    // starts with Bob.
                                    if (!(prevFirstLetter2 == null || prevFirstLetter2.equals(contact4.getFirstLetter()))) {
                                        try {
                                            contactLoaderBuilder.finalArrayList.add(showContactListWithSmallAlpha2);
                                        } catch (Exception e2) {
                                        }
                                        showContactListWithSmallAlpha2 = new ArrayList();
                                    }
                                }
                                showContactList2.add(contact4);
                                showContactListWithSmallAlpha2.add(contact4);
                                // Recorded only once the contact is kept, so the duplicate check
                                // only ever matches numbers that are already listed.
                                this.seenNumbers.add(number2.replaceAll("[^0-9]", ""));
                                this.contactsById.put(contactId2, contact4);
                            }
                        }
                    }
                }
                phones1.close();
                // The loop never adds the last open section to finalArrayList; it is handed, with
                // the full list and mode 0, to a ContactLoadTask that runs on the main thread's
                // looper.
                new Handler(Looper.getMainLooper()).post(new ContactLoadTask(this, showContactList2, showContactListWithSmallAlpha2, 0));
                return;
            default:
                // Same query as the first branch; the rest of this branch repeats it row for row
                // for the dialer presenter.
                Cursor phones = BoloApplication.instance.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"account_name", "account_type", "display_name", "data1", "data2", "has_phone_number", "contact_id", "photo_uri", "raw_contact_id"}, accountName.equalsIgnoreCase("all") ? null : "account_name = ?", accountName.equalsIgnoreCase("all") ? null : new String[]{accountName}, "upper(display_name)");
                ArrayList<ContactModel> showContactListWithSmallAlpha = new ArrayList();
                ArrayList<ContactModel> showContactList = new ArrayList();
                DialerLoaderContact dialerLoaderContact = (DialerLoaderContact) this.presenter;
                dialerLoaderContact.finalArrayList = new ArrayList();
                // As in the first branch, the empty case calls the view directly and sets
                // launchCount to 0.
                if (phones == null || phones.getCount() <= 0) {
                    if (phones != null) {
                        phones.close();
                    }
                    DialerLoaderContact.endContactLoad(dialerLoaderContact);
                    DialerLoaderContact.getContactsView(dialerLoaderContact).onContactLoaded(showContactListWithSmallAlpha);
                    BoloApplication.launchCount = showContactListWithSmallAlpha.size();
                    DialerLoaderContact.getContactsView(dialerLoaderContact).onContactListLoaded(dialerLoaderContact.finalArrayList);
                    return;
                }
                while (phones.moveToNext()) {
                    String accountType = phones.getString(phones.getColumnIndex("account_name"));
                    // This local shadows the accountName field, which is read only by the query
                    // above; like accountName2 in the first branch it holds the account_type
                    // value.
                    String accountName = phones.getString(phones.getColumnIndex("account_type"));
                    String contactId = phones.getString(phones.getColumnIndex("contact_id"));
                    int raw_contact_id = phones.getInt(phones.getColumnIndex("raw_contact_id"));
                    String name = phones.getString(phones.getColumnIndex("display_name"));
                    String number = phones.getString(phones.getColumnIndex("data1"));
                    String type = phones.getString(phones.getColumnIndex("data2"));
                    String photoUrl = phones.getString(phones.getColumnIndex("photo_uri"));
                    if (number != null) {
                        if (this.contactsById.containsKey(contactId)) {
                            ContactModel contact = (ContactModel) this.contactsById.get(contactId);
                            // Same merge rule as the first branch: add the number only if the
                            // presenter check is false and the number is numeric.
                            if (!dialerLoaderContact.isContactExistAnsSetSearchableContact(contact, number) && ContactUtils.isNumeric(number)) {
                                PhoneModel phoneNumber = new PhoneModel();
                                phoneNumber.setCallNumber(number);
                                phoneNumber.setCallType(type);
                                contact.getNumbers().add(phoneNumber);
                                this.seenNumbers.add(number.replaceAll("[^0-9]", ""));
                            }
                        } else if (this.seenNumbers == null || !this.seenNumbers.contains(number.replaceAll("[^0-9]", ""))) {
                            ContactModel contact2 = new ContactModel();
                            contact2.setId(contactId);
                            contact2.setRaw_contact_id(raw_contact_id);
                            contact2.setName(name);
                            contact2.setAccountName(accountType);
                            contact2.setAccountType(accountName);
                            contact2.setDisplayNumber(number);
                            contact2.setImgUri(photoUrl);
                            if (phones.getInt(phones.getColumnIndex("has_phone_number")) > 0) {
                                contact2.setHasNumber(true);
                            } else {
                                contact2.setHasNumber(false);
                            }
                            ArrayList<PhoneModel> phoneNumbers = new ArrayList();
                            PhoneModel phoneNumber2 = new PhoneModel();
                            phoneNumber2.setCallNumber(number);
                            phoneNumber2.setCallType(type);
                            phoneNumbers.add(phoneNumber2);
                            // The return value is not used for a new contact.
                            dialerLoaderContact.isContactExistAnsSetSearchableContact(contact2, number);
                            contact2.setNumbers(phoneNumbers);
                            if (contact2.getName() != null) {
                                contact2.setFirstLetter(contact2.getName().substring(0, 1).toUpperCase());
                                // Start a new section whenever the first letter changes
                                if (showContactListWithSmallAlpha.size() != 0) {
                                    String prevFirstLetter = ((ContactModel) showContactListWithSmallAlpha.get(showContactListWithSmallAlpha.size() - 1)).getFirstLetter();
                                    // Same section split as the first branch: a changed first
                                    // letter closes the current list into finalArrayList and
                                    // starts a new one.
                                    if (!(prevFirstLetter == null || prevFirstLetter.equals(contact2.getFirstLetter()))) {
                                        try {
                                            dialerLoaderContact.finalArrayList.add(showContactListWithSmallAlpha);
                                        } catch (Exception e) {
                                        }
                                        showContactListWithSmallAlpha = new ArrayList();
                                    }
                                }
                                showContactList.add(contact2);
                                showContactListWithSmallAlpha.add(contact2);
                                this.seenNumbers.add(number.replaceAll("[^0-9]", ""));
                                this.contactsById.put(contactId, contact2);
                            }
                        }
                    }
                }
                phones.close();
                // The final section and the full list are posted with mode 1, which tells
                // ContactLoadTask the results belong to the dialer presenter.
                new Handler(Looper.getMainLooper()).post(new ContactLoadTask(this, showContactList, showContactListWithSmallAlpha, 1));
                return;
        }
    }
}
