package com.zentarel.phonecontacts.addressbook.component.contact_component;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Loads every contact with a phone number, of all accounts, as one flat list for the search
 * screens (ContactLoadTask's search mode queries the provider) and hands it to a ContactsView's
 * onContactLoaded. The list stays cached until clearContacts. The state, the load guard,
 * loadContactsWithNumber and the searchable-number check are ContactLoaderBuilder's; this loader
 * has its own instance.
 */
public class SearchContactLoadBuilder extends ContactLoaderBuilder {
    private static SearchContactLoadBuilder instance;

    public SearchContactLoadBuilder(Context context, ContactsView contactsView) {
        super(context, contactsView);
    }

    /** One shared loader; a non-null view replaces the view (and context) results go to. */
    public static SearchContactLoadBuilder getInstance(Context context, ContactsView contactsView) {
        if (instance == null) instance = new SearchContactLoadBuilder(context, contactsView);
        instance.attach(context, contactsView);
        return instance;
    }

    public static Context getContext(SearchContactLoadBuilder builder) {
        return builder.context;
    }

    public static ContactsView getCallback(SearchContactLoadBuilder builder) {
        return builder.contactsView;
    }

    public static void applyResults(SearchContactLoadBuilder builder, ArrayList contacts) {
        builder.dataList = contacts;
    }

    public static void finishLoad(SearchContactLoadBuilder builder) {
        builder.isContactLoadInProcess = false;
    }

    @Override
    public void loadContacts(boolean isInCallMode, String accountName) {
        if (!canLoad()) {
            return;
        }
        if (dataList != null) {
            contactsView.onContactLoaded(dataList);
            return;
        }
        isContactLoadInProcess = true;
        new Thread(new ContactLoadTask(this, new HashMap<String, ContactModel>(), new HashSet<String>(), 2)).start();
    }

    /** Drops the cached list, so the next load queries the provider again. */
    @Override
    public void clearContacts() {
        dataList = null;
    }
}
