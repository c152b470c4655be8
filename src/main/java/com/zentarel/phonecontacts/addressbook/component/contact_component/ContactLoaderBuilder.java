package com.zentarel.phonecontacts.addressbook.component.contact_component;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.BoloApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Loads the device contacts of one account (ContactLoadTask2 mode 0, which queries the
 * ContactsContract phone rows) and hands them to a ContactsView: first the letter sections, then
 * the flat list. The results stay cached until clearContacts.
 */
public class ContactLoaderBuilder implements ContactPresenter {
    private static ContactLoaderBuilder instance;
    List<ContactModel> dataList;
    ContactsView contactsView;
    Context context;

    /*
     * finalArrayList holds the loaded letter sections,
     * dataList holds all the contacts of the account.
     * */
    ArrayList<ArrayList<ContactModel>> finalArrayList;
    boolean isContactLoadInProcess = false;

    public ContactLoaderBuilder(Context context, ContactsView contactsView) {
        this.context = context;
        this.contactsView = contactsView;
    }

    /**
     * Static accessors let ContactLoadTask reach this presenter's private state.
     */
    public static ContactsView getContactsView(ContactLoaderBuilder builder) {
        return builder.contactsView;
    }

    public static List getDataList(ContactLoaderBuilder builder) {
        return builder.dataList;
    }

    public static void setDataList(ContactLoaderBuilder builder, ArrayList dataList) {
        builder.dataList = dataList;
    }

    public static void endContactLoad(ContactLoaderBuilder builder) {
        builder.isContactLoadInProcess = false;
    }

    /**
     * One shared loader; a non-null view replaces the view (and context) results go to.
     */
    public static ContactLoaderBuilder getInstance(Context context, ContactsView contactsView) {
        if (instance == null) instance = new ContactLoaderBuilder(context, contactsView);
        instance.attach(context, contactsView);
        return instance;
    }

    /** A non-null view replaces the view (and context) results go to. */
    void attach(Context context, ContactsView contactsView) {
        if (contactsView != null) {
            this.context = context;
            this.contactsView = contactsView;
        }
    }

    /** False without READ_CONTACTS, or while a load runs: a load asked for then is dropped. */
    boolean canLoad() {
        return ContextCompat.checkSelfPermission(BoloApplication.instance, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && !isContactLoadInProcess;
    }

    /**
     * accountName is an account_name to filter on, or "all". Cached results are handed out again
     * until clearContacts; a call while a load runs is dropped, and without READ_CONTACTS nothing
     * happens.
     */
    @Override
    public void loadContacts(boolean isInCallMode, String accountName) {
        if (!canLoad()) {
            return;
        }
        // Cached results are reused: dataList outside call mode, finalArrayList in call mode.
        if ((!isInCallMode && dataList != null) || (isInCallMode && finalArrayList != null)) {
            if (finalArrayList != null) {
                contactsView.onContactListLoaded(finalArrayList);
            }
            if (dataList != null) {
                contactsView.onContactLoaded(dataList);
                BoloApplication.launchCount = dataList.size();
            }
            return;
        }
        isContactLoadInProcess = true;
        new Thread(new ContactLoadTask2(this, accountName, new HashMap<String, ContactModel>(), new HashSet<String>(), 0)).start();
    }

    @Override
    public void loadContactsWithNumber() {
        if (dataList != null) {
            contactsView.onContactLoaded(dataList);
            return;
        }
        loadContacts(false, "all");
    }

    /**
     * Drops the cached results, so the next load queries the provider again. A load in progress
     * is left alone: it is filling finalArrayList and hands its results on when done.
     */
    @Override
    public void clearContacts() {
        if (isContactLoadInProcess) {
            return;
        }
        dataList = null;
        finalArrayList = null;
    }

    /** Drops only the flat list. */
    public void clearContactsData() {
        dataList = null;
    }

    /** Every loaded contact, in name order; empty before the first load. */
    public List<ContactModel> getContactList() {
        return dataList == null ? new ArrayList<ContactModel>() : dataList;
    }

    /**
     * Deletes every contact that has a phone row with exactly this number (the number as stored,
     * which is how the lists show it).
     */
    public void deleteContact(ContentResolver resolver, String number) {
        LinkedHashSet<String> contactIds = new LinkedHashSet<>();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID},
                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", new String[]{number}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    contactIds.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        for (String contactId : contactIds) {
            resolver.delete(ContactsContract.RawContacts.CONTENT_URI,
                    ContactsContract.RawContacts.CONTACT_ID + " = ?", new String[]{contactId});
        }
    }

    public boolean isContactExistAnsSetSearchableContact(ContactModel model, String phone) {
        // Only digits are compared, e.g. "(555) 123-4" becomes "5551234".
        String justNumber = phone.replaceAll("[^0-9]", "");
        // Each comma-separated entry is compared whole, so "123" does not match "5551234".
        for (String existing : model.getSearchAblePhoneNumbers().split(",")) {
            if (existing.equals(justNumber)) {
                return true;
            }
        }
        model.setSearchAblePhoneNumbers(model.getSearchAblePhoneNumbers() + ',' + justNumber);
        return false;
    }
}
