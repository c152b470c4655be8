package actions;

import android.app.Activity;

import com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.StorageLocationActivity;

import java.util.ArrayList;

import contacts.list.StorageAdapter;

/**
 * Hands a loaded storage list to its screen on the UI thread. Kind 24 fills the detail screen's
 * app-link list (StorageAdapter type 1), kind 25 the storage-location list (type 0).
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final ArrayList items;

    public ActionRunnable(int kind, Activity activity, ArrayList items) {
        this.kind = kind;
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 24: {
                ContactDetailActivity detail = (ContactDetailActivity) activity;
                detail.storageRecycler.setAdapter(new StorageAdapter(detail, items, detail.contactModel, 1));
                return;
            }
            default: {
                StorageLocationActivity storage = (StorageLocationActivity) activity;
                storage.storageRecycler.setAdapter(new StorageAdapter(storage, items, storage.selectedContact, 0));
                return;
            }
        }
    }
}
