package app.call.fragment;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.modifyView.scrollbar.SeslIndexScrollView;

import app.accounts.AccountItem;
import app.accounts.AccountSelectListener;

/**
 * Callbacks of the contacts tab: the account filter choice and touches on the index bar.
 */
public final class ContactListCallback implements AccountSelectListener, SeslIndexScrollView.OnIndexBarEventListener {
    public final ContactListFragment fragment;

    public ContactListCallback(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores the chosen account in pref accountType ("all", an account name or "Phone storage")
     * and reloads the list for it.
     */
    @Override
    public final void onAccountSelected(int position) {
        AccountItem item = (AccountItem) fragment.accountItems.get(position);
        BoloApplication.instance.prefsEditor.putString("accountType", item.accountId);
        BoloApplication.instance.prefsEditor.commit();
        fragment.selectAccount(position);
    }

    /** The bar itself scrolls the list to the section. */
    @Override
    public final void onIndexChanged(int sectionIndex) {
    }

    /** Keeps the bar shown while it is touched. */
    @Override
    public final void onPressed(float y) {
        fragment.pendingFlag = true;
        fragment.contactsList.removeCallbacks(fragment.contactsHandler);
    }

    /** Hides the bar 1.5 s after release unless the list is still scrolling. */
    @Override
    public final void onReleased(float y) {
        fragment.pendingFlag = false;
        if (fragment.contactsList.getScrollState() == 0) {
            fragment.contactsList.postDelayed(fragment.contactsHandler, 1500L);
        }
    }
}
