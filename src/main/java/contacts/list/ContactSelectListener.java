/*
 * Forwards a tap on a contact row to the list adapter's host callback, after folding the row's
 * options panel.
 */
package contacts.list;

import android.view.View;

import app.util2.AppUtils;

import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import contacts.base.ClickActionListener;

public final class ContactSelectListener implements View.OnClickListener {
    public final ContactListAdapter host;
    public final int action;
    public final ContactViewHolder3 holder;
    public final ContactModel contact;

    public ContactSelectListener(ContactListAdapter host, ContactViewHolder3 holder, ContactModel contact, int action) {
        this.action = action;
        this.host = host;
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        // Both branches do the same thing: with no host set the tap is ignored; otherwise the
        // options panel collapses first and the contact goes to onItemClick, which needs host to
        // implement ClickActionListener.
        switch (action) {
            case 0: {
                if (host.host != null) {
                    AppUtils.collapseVertically(holder.optionsLayout);
                    ((ClickActionListener) host.host).onItemClick(contact);
                }
                break;
            }

            default: {
                if (host.host != null) {
                    AppUtils.collapseVertically(holder.optionsLayout);
                    ((ClickActionListener) host.host).onItemClick(contact);

                }
            }

        }
    }
}
