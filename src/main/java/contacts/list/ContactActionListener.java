/*
 * Click handler for a contact row's actions, chosen by action. 0 places a call through
 * CallHelper.dial, 1 through CallHelper.dialSim, and any other value opens messaging through
 * AppLauncher for the contact's display number. Both call actions first request CALL_PHONE when it
 * is not granted, using the adapter's context as an Activity.
 */
package contacts.list;

import app.common.CallFlags;

import android.content.pm.PackageManager;

import android.app.Activity;
import android.view.View;

import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

import l0.ColorCompat;
import app.click.AppLauncher;
import androidx.core.app.ActivityCompat;
import telephony.CallHelper;

public final class ContactActionListener implements View.OnClickListener {
    public final int action;
    public final ContactListAdapter adapter;
    public final ContactModel contact;

    @Override
    public final void onClick(View it) {
        switch(this.action) {
            case 0:
                // requestPermissions only shows the prompt; the call is attempted straight after
                // either way, and any exception it throws is ignored.
                if (ColorCompat.checkSelfPermission(adapter.context, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) adapter.context, new String[]{"android.permission.CALL_PHONE"}, CallFlags.CALL_PHONE_REQUEST);
                }

                try {
                    String displayNumber = contact.getDisplayNumber();
                    CallHelper.dial(displayNumber);
                } catch (Exception ignored) {
                }
                return;
            case 1:
                if (ColorCompat.checkSelfPermission(adapter.context, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) adapter.context, new String[]{"android.permission.CALL_PHONE"}, CallFlags.CALL_PHONE_REQUEST);
                }

                try {
                    String displayNumber = contact.getDisplayNumber();
                    CallHelper.dialSim(displayNumber);
                } catch (Exception ignored) {
                }
                return;
            default:
                // The messaging branch neither checks nor requests any permission.
                AppLauncher.sendMessage(adapter.context, contact.getDisplayNumber());
                return;
        }
    }

    /**
     * action selects the branch in onClick, and contact is the one captured when the listener was
     * built.
     */
    public ContactActionListener(ContactListAdapter adapter, ContactModel contact, int action) {
        this.action = action;
        this.adapter = adapter;
        this.contact = contact;
    }
}
