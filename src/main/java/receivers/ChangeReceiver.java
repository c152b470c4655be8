package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactLoaderBuilder;

import app.call.fragment.ContactListFragment;

/**
 * Local-broadcast receiver that keeps a screen current; kind picks the owner.
 * 3: CallHistoryFragment, on "callLogUpdate" or "isGroupRecent": reloads the call list.
 * 7: ContactListFragment, on "isEdited" or "isDeleted": reloads the contacts of the chosen account.
 * 4: ContactDetailActivity, on "isChangesCreated": reloads the shown contact.
 * 8: DialerFragment, on "isEdited" or "isDeleted": reloads the keypad's contacts.
 * 10: CallManagerTask (global, ACTION_USER_PRESENT): after unlocking, a call screen still waiting
 * to open opens.
 * 11: IncomingCallPopupView, on "PhoneInMuteBroadcast": the popup's mute label follows the ringer.
 */
public final class ChangeReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public ChangeReceiver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 3: {
                app.calllog.CallHistoryFragment fragment = (app.calllog.CallHistoryFragment) owner;
                if (fragment.activity != null) {
                    fragment.loadCallLogs();
                }
                return;
            }
            case 7: {
                ContactListFragment fragment = (ContactListFragment) owner;
                if (fragment.getContext() == null) {
                    return;
                }
                ContactLoaderBuilder.getInstance(context, null).clearContacts();
                fragment.loadContacts2(BoloApplication.instance.getAccountType());
                return;
            }
            case 4: {
                // ContactDetailActivity, on "isChangesCreated": the shown contact is read again.
                com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity detail = (com.zentarel.phonecontacts.addressbook.activity.ContactDetailActivity) owner;
                detail.contactChanged = true;
                detail.contactModel = lookup.ContactModelLoader.loadContact(detail, String.valueOf(detail.contactId));
                detail.contactModel.setColorCode(detail.colorCode);
                detail.bindContact();
                return;
            }
            case 8: {
                // DialerFragment, on "isEdited" or "isDeleted": the keypad's cached contacts are
                // dropped and loaded again, so suggestions match the changed contacts.
                app.call.fragment.DialerFragment fragment = (app.call.fragment.DialerFragment) owner;
                if (fragment.getContext() == null) {
                    return;
                }
                fragment.contacts.clear();
                if (fragment.contactLoader != null) {
                    fragment.contactLoader.clearContactsData();
                    fragment.contactLoader.loadContactsWithNumber();
                }
                return;
            }
            case 10: {
                // In-call (CallManagerTask 1): the device was unlocked.
                app.call.CallManager manager = ((app.call.CallManagerTask) owner).manager;
                if (manager == app.call.CallManager.instance && manager.parentActivity == null
                        && manager.pendingLaunch && !manager.calls.isEmpty()) {
                    notifier.CallNotifier.openCallScreen(context);
                }
                return;
            }
            case 11: {
                // In-call popup: the ringer was muted or unmuted (extra "isMute").
                app.call.IncomingCallPopupView popup = (app.call.IncomingCallPopupView) owner;
                boolean muted = intent.getBooleanExtra("isMute", false);
                if (popup.timer != null) {
                    popup.timer.setText(muted ? com.zentarel.phonecontacts.addressbook.R.string.unmute
                            : com.zentarel.phonecontacts.addressbook.R.string.mute);
                }
                if (popup.muteButton != null) {
                    popup.muteButton.setImageResource(muted ? com.zentarel.phonecontacts.addressbook.R.drawable.ic_call_mute_active
                            : com.zentarel.phonecontacts.addressbook.R.drawable.ic_call_mute);
                }
                return;
            }
            default:
        }
    }
}
