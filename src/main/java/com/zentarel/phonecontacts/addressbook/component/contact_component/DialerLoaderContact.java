/*
 * Loads the device contacts for the dialer and caches them in one shared instance. loadContacts
 * checks the contacts permission, returns cached results when present, and otherwise starts a
 * ContactLoadTask2 thread. ContactLoadTask, in mode 1, stores the results through the static
 * accessors and clears the in-progress flag.
 */
package com.zentarel.phonecontacts.addressbook.component.contact_component;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.BoloApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class DialerLoaderContact implements ContactPresenter {
    /**
     * Shared instance returned by getInstance. The constructor is public, so separate instances
     * can still be created.
     */
    private static DialerLoaderContact instance;
    private List<ContactModel> dataList;
    private ContactsView contactsView;
    private Context context;
    public DialerLoaderContact(Context context,ContactsView contactsView) {
        this.context = context;
        this.contactsView = contactsView;
    }

    /**
     * The static accessors let ContactLoadTask read and set the private fields from outside the
     * instance.
     */
    public static ContactsView getContactsView(DialerLoaderContact contact) {
        return contact.contactsView;
    }

    public static List getDataList(DialerLoaderContact contact) {
        return contact.dataList;
    }

    public static void setDataList(DialerLoaderContact contact, ArrayList dataList) {
        contact.dataList = dataList;
    }

    public static void endContactLoad(DialerLoaderContact contact) {
        contact.isContactLoadInProcess = false;
    }

    /**
     * The first call creates the instance, even when contactsView is null. Later calls with a null
     * view keep the earlier context and view.
     */
    public static DialerLoaderContact getInstance(Context context, ContactsView contactsView) {
        if (instance == null) instance = new DialerLoaderContact(context, contactsView);

        if (contactsView != null) {
            instance.context = context;
            instance.contactsView = contactsView;
        }

        return instance;
    }

    /*
     * finalArrayList holds the loaded lists of contacts,
     * dataList holds all the contacts of the user.
     * */
    ArrayList<ArrayList<ContactModel>> finalArrayList;
    /**
     * This flag is set before the loader thread starts and cleared only by endContactLoad, so only
     * one load runs at a time.
     */
    private boolean isContactLoadInProcess = false;
    @Override
    public void loadContacts(boolean isInCallMode, String contactNumber) {
        // Without READ_CONTACTS the call returns silently, and the view is never notified.
        if (ContextCompat.checkSelfPermission(BoloApplication.instance, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (isContactLoadInProcess) {
            return;
        }

        // Outside call mode a cached dataList is reused; in call mode a cached finalArrayList is
        // reused. For example, in call mode with dataList set but finalArrayList null, a new load
        // starts.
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
        HashSet<String> onlyNumbersData;
        HashMap<String, ContactModel> formattedContact;
        // Each load gets its own number set and id map, so duplicates are tracked per load.
        onlyNumbersData = new HashSet<>();
        formattedContact = new HashMap<>();
        Thread t = new Thread(new ContactLoadTask2(this, contactNumber,formattedContact,onlyNumbersData,1));
        t.start();
    }

    @Override
    public void clearContacts() {
    }

    /**
     * Only dataList is cleared, so an in-call loadContacts can still serve the cached
     * finalArrayList.
     */
    public void clearContactsData() {
        dataList = null;
    }

    /**
     * Reduces phone to digits and compares it with each comma-separated entry; if none matches, it
     * appends the digits and returns false. For example, "5551234" with phone "555-9999" becomes
     * "5551234,5559999".
     */
    public boolean isContactExistAnsSetSearchableContact(ContactModel model, String phone) {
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

    @Override
    public void loadContactsWithNumber() {
        // A cached list is sent straight to the view; otherwise a full load starts outside call
        // mode with "all" as the number.
        if (dataList != null) {
            contactsView.onContactLoaded(dataList);
            dataList.size();
            return;
        }
        loadContacts(false,"all");
    }
}
