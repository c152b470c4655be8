/*
 * Supplies Gson with the Contact type for decoding the selectedContact intent extra.
 */
package com.zentarel.phonecontacts.addressbook.contactadd;

import com.zentarel.phonecontacts.addressbook.contactadd.model.Contact;
import com.google.gson.reflect.TypeToken;

class ContactTypeToken extends TypeToken<Contact> {
    public ContactTypeToken() {}
}
