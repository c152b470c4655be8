/*
 * Supplies the ContactModel type to Gson through getType(), for deserializing a single contact
 * from JSON.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.google.gson.reflect.TypeToken;

class ContactModelTypeToken extends TypeToken<ContactModel> {
    public ContactModelTypeToken() {
    }
}
