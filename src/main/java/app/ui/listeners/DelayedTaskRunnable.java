package app.ui.listeners;

import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import app.ads.AdUtils;
import app.call.fragment.ContactListFragment;
import contacts.list.ContactSectionAdapter;

/**
 * Kinds 0 and 2 run once the favourites are loaded: a contacts tab already showing its contacts
 * shows them again, now with the favourites first. Kind 1 only reads a static field. Any other
 * kind is the empty upload-done callback of AlarmManagerSchedulerBroadcastReceiver.
 */
public final class DelayedTaskRunnable implements Runnable {
    public final int kind;

    public DelayedTaskRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ContactListFragment contactListFragment = MainActivity.contactsFragment;
                showFavorites(contactListFragment);
                return;
            case 1:
                int defaultInt = SearchActivity.DEFAULT_MODE;
                return;
            case 2:
                ContactSectionAdapter contactSectionAdapter = ContactListFragment.contactsTask;
                showFavorites(MainActivity.contactsFragment);
                return;
            default:
                // AlarmManagerSchedulerBroadcastReceiver's upload-done callback, whose body is empty
                // (the library keeps it private).
                return;
        }
    }

    private static void showFavorites(ContactListFragment fragment) {
        if (fragment != null && ContactListFragment.contactsTask != null && fragment.contactsList != null) {
            fragment.filterContacts(fragment.searchQuery, AdUtils.contacts);
        }
    }
}
