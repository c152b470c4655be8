/*
 * Handles the two buttons of the delete-confirmation bottom sheet on the contact detail screen,
 * chosen by the option passed in. Option 0 only dismisses the sheet. Any other value first checks
 * both contact permissions. With both granted, it deletes the contact found by the activity's
 * phone number, queues a background task, and reloads the contact and keypad lists held in
 * MainActivity's static fields. It then closes the detail screen with a RESULT_OK result. Without
 * both permissions it asks for them instead.
 */
package app.ui.listeners;

import android.app.Activity;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactLoaderBuilder;
import com.zentarel.phonecontacts.addressbook.component.contact_component.DialerLoaderContact;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import app.call.fragment.DialerFragment;
import app.contacts.data.SerialExecutorHolder;
import app.task.TaskRunnable;

public final class ContactDeleteClickListener implements View.OnClickListener {
    public final ContactDetailActivity activity;
    public final BottomSheetDialog dialog;
    /**
     * Option 0 means cancel and every other value means confirm, so only the default branch
     * changes data.
     */
    public final int option;

    public ContactDeleteClickListener(ContactDetailActivity activity, BottomSheetDialog dialog, int option) {
        this.activity = activity;
        this.dialog = dialog;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        switch (option){
            case 0:dialog.dismiss();
                break;
            // Both READ_CONTACTS and WRITE_CONTACTS must be granted; if either is missing, nothing
            // is deleted and the dialog stays open.
            default:if (ContextCompat.checkSelfPermission(activity, READ_CONTACTS) == PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, WRITE_CONTACTS) == PERMISSION_GRANTED) {
                    ContactLoaderBuilder.getInstance(activity, null).deleteContact(activity.getContentResolver(), activity.phoneNumber);
                    // This listener is passed to a TaskRunnable with code 23 and placed on the
                    // shared executor held by SerialExecutorHolder.
                    SerialExecutorHolder.getInstance().executor.execute(new TaskRunnable(this, 23));
                    dialog.dismiss();
                    Toast.makeText(activity, "Contact deleted.", Toast.LENGTH_SHORT).show();
                    // Refresh the lists shown on the main screen
                    if (MainActivity.contactsFragment != null) {
                        // The loader's cached contacts are cleared before loadContacts2 reloads
                        // for the application's current account type, so the deleted entry is not
                        // served from the cache.
                        ContactLoaderBuilder.getInstance(activity, null).clearContacts();
                        MainActivity.contactsFragment.loadContacts2(BoloApplication.instance.getAccountType());
                    }
                    DialerFragment dialerFragment = MainActivity.keypadFragment;
                    if (dialerFragment != null) {
                        // The keypad list is rebuilt only if that fragment exists and its loader
                        // is set. Its contact data is cleared and its list replaced with a new
                        // empty one before loadContacts runs.
                        if (dialerFragment.contactLoader != null) {
                            DialerLoaderContact.getInstance(BoloApplication.instance, null).clearContactsData();
                            dialerFragment.contacts = new ArrayList();
                            dialerFragment.loadContacts();
                        }
                    }
                    // The caller gets back the list position of the deleted contact, with isEdit
                    // false, so it can tell a deletion from an edit.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("position", activity.position);
                    returnIntent.putExtra("isEdit", false);
                    activity.setResult(Activity.RESULT_OK, returnIntent);
                    activity.finish();
                } else {
                    // Request code 102 goes to the activity's permission callback. Nothing in this
                    // listener retries the delete, so the user has to tap again after granting.
                    ActivityCompat.requestPermissions(activity, new String[]{READ_CONTACTS, WRITE_CONTACTS}, 102);
                }

        }
    }
}
