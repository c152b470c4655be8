/*
 * Callbacks that receive loaded contacts, both as one flat list and as a list of grouped lists.
 */
package com.zentarel.phonecontacts.addressbook.component.contact_component;

import java.util.ArrayList;
import java.util.List;

public interface ContactsView {
    void onContactLoaded(List<ContactModel> contactList);

    void onContactListLoaded(ArrayList<ArrayList<ContactModel>> div_contactList);
}
