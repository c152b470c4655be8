package app.call.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import util.ViewUtils;
import contacts.list.ContactSectionAdapter;

/**
 * UI step of the contacts tab, run on the main thread. kind 0 hides the index bar (posted 1.5 s
 * after scrolling stops); kind 1 shows the current sections: it builds the section adapter (or
 * refreshes it) and the index bar.
 */
public final class ContactListUiTask implements Runnable {
    public final int kind;
    public final ContactListFragment fragment;

    public ContactListUiTask(ContactListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ContactListFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                if (fragment.indexScrollView != null) {
                    ViewUtils.setVisible(fragment.indexScrollView, false);
                }
                return;
            default: {
                // Nothing to show into before the view exists.
                if (fragment.contactsList == null || fragment.getContext() == null) {
                    return;
                }
                if (fragment.loadingView != null) {
                    fragment.loadingView.setVisibility(View.GONE);
                }
                ContactSectionAdapter adapter = ContactListFragment.contactsTask;
                // A new adapter also when the shared one belongs to an earlier view of this tab.
                if (adapter == null || fragment.contactsList.getAdapter() != adapter) {
                    adapter = new ContactSectionAdapter(fragment.requireActivity(), fragment.sectionedContacts, fragment.contactsList);
                    adapter.searchQuery = fragment.searchQuery;
                    ContactListFragment.contactsTask = adapter;
                    fragment.contactsList.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
                    fragment.contactsList.setAdapter(adapter);
                } else {
                    adapter.sections = fragment.sectionedContacts;
                    adapter.refresh();
                }
                fragment.noResultText.setVisibility(fragment.sectionedContacts.isEmpty() ? View.VISIBLE : View.GONE);
                fragment.buildIndex();
                return;
            }
        }
    }
}
