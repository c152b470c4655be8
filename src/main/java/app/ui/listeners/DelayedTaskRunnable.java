package app.ui.listeners;

import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import app.call.fragment.ContactListFragment;
import contacts.list.ContactSectionAdapter;

/**
 * Kinds 0, 1 and 2 only read a static field and return. Any other kind is the empty upload-done
 * callback of AlarmManagerSchedulerBroadcastReceiver.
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
                return;
            case 1:
                return;
            case 2:
                ContactSectionAdapter contactSectionAdapter = ContactListFragment.contactsTask;
                return;
            default:
                // AlarmManagerSchedulerBroadcastReceiver's upload-done callback, whose body is empty
                // (the library keeps it private).
                return;
        }
    }
}
