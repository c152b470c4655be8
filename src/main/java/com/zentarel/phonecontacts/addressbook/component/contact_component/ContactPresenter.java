/*
 * Declares the calls a screen uses to start contact loading or clear loaded contacts.
 */
package com.zentarel.phonecontacts.addressbook.component.contact_component;

public interface ContactPresenter {
    void loadContacts(boolean isInCallMode, String contactNumber);

    void loadContactsWithNumber();

    void clearContacts();
}
