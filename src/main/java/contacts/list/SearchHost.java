package contacts.list;

import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

/**
 * The screen a search result list reports to: a tapped contact opens its detail, and a query the
 * user acted on is kept as a recent search.
 */
public interface SearchHost {
    void openContactDetail(int index, ContactModel contact);

    void saveRecentSearch(String query);
}
