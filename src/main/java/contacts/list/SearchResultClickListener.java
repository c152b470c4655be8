/*
 * Click handler for a search result's detail action. It collapses the row's options panel and asks
 * the SearchActivity host to open the contact's details for the stored position. Both mode values
 * run the same code, and nothing happens when the adapter has no host.
 */
package contacts.list;

import android.view.View;

import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import app.util2.AppUtils;

public final class SearchResultClickListener implements View.OnClickListener {
    public final int mode;
    public final ContactListAdapter adapter;
    public final ContactViewHolder3 holder;
    public final int position;
    public final ContactModel contact;

    @Override
    public final void onClick(View it) {
        switch(this.mode) {
            case 0:
                // The host is cast to SearchActivity, so a host of any other type throws
                // ClassCastException here.
                if (adapter.host != null) {
                    AppUtils.collapseVertically(holder.optionsLayout);
                    ((SearchActivity) adapter.host).openContactDetail(position, contact);
                }
                return;
            default:
                if (adapter.host != null) {
                    AppUtils.collapseVertically(holder.optionsLayout);
                    ((SearchActivity) adapter.host).openContactDetail(position, contact);
                }
                return;
        }
    }

    public SearchResultClickListener(ContactListAdapter adapter, ContactViewHolder3 holder, int position, ContactModel contact, int edgeType) {
        this.mode = edgeType;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.contact = contact;
    }
}
