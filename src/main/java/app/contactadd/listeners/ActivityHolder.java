/*
 * Keeps a final reference to an AddContactActivity, set once by the constructor.
 */
package app.contactadd.listeners;

import com.zentarel.phonecontacts.addressbook.contactadd.AddContactActivity;

public final class ActivityHolder {

    public final AddContactActivity activity;

    public ActivityHolder(AddContactActivity addContactActivity) {
        this.activity = addContactActivity;
    }
}
