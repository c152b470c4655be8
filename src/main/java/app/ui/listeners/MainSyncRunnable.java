/*
 * Runs on a worker with a handler to post back to: both kinds call AdUtils.loadFavoriteContacts,
 * then post a DelayedTaskRunnable to the handler. Kind 0 posts DelayedTaskRunnable kind 0, and any
 * other kind posts kind 2; each of those runs only reads a static field.
 */
package app.ui.listeners;

import android.os.Handler;

import com.zentarel.phonecontacts.addressbook.activity.MainActivity;

import app.ads.AdUtils;
import app.call.fragment.ContactListFragment;
import contacts.list.ContactSectionAdapter;

public final class MainSyncRunnable implements Runnable {
    public final int kind;
    public final Handler handler;

    public MainSyncRunnable(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ContactListFragment contactListFragment = MainActivity.contactsFragment;
                // Favorites are loaded here on the calling thread, before anything is posted, so
                // the posted runnable runs after loading ends.
                AdUtils.loadFavoriteContacts();
                this.handler.post(new DelayedTaskRunnable(0));
                return;
            default:
                ContactSectionAdapter contactSectionAdapter = ContactListFragment.contactsTask;
                AdUtils.loadFavoriteContacts();
                this.handler.post(new DelayedTaskRunnable(2));
                return;
        }
    }
}
