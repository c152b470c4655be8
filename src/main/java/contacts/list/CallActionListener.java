/*
 * Runs the call, video call or message action for one contact row, picked by the action value
 * fixed at construction, using the ContactListAdapter's context and its imageLoader.
 */
package contacts.list;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import app.call.res.ContactUtils;
import l0.ColorCompat;
import androidx.core.app.ActivityCompat;

import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;

public final class CallActionListener implements View.OnClickListener {

    public final ContactListAdapter holder;
    public final ContactModel contact;
    public final int action;

    public CallActionListener(ContactListAdapter holder, ContactModel contact, int action) {
        this.action = action;
        this.holder = holder;
        this.contact = contact;
    }


    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Asks for CALL_PHONE with request code 111 when it is missing, then still tries
                // to place the call; any exception from placeCall is swallowed.
                if (ColorCompat.checkSelfPermission(holder.context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) holder.context,
                            new String[]{Manifest.permission.CALL_PHONE},
                            111);
                }
                try {
                    holder.imageLoader.placeCall(contact.getDisplayNumber());
                } catch (Exception ignored) {
                }
                break;
            }

            case 1: {
                if (ColorCompat.checkSelfPermission(holder.context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) holder.context,
                            new String[]{Manifest.permission.CALL_PHONE},
                            111);
                    // Here a missing permission ends the click after the request, so the video
                    // call is placed only on a later tap once the permission is granted.
                    break;
                }
                try {
                    holder.imageLoader.placeVideoCall(contact.getDisplayNumber());
                } catch (Exception ignored) {
                }
                break;
            }
            // Every action other than 0 and 1 opens a chat with the contact's display number in
            // the messaging app's package.
            default: {
                ContactUtils.openWhatsApp(holder.context, contact.getDisplayNumber(), "com.whatsapp");
            }

        }
    }
}
