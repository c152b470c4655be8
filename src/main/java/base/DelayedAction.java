package base;

import android.app.Activity;
import android.view.View;

/**
 * The one dispatcher behind every "new DelayedAction(owner, kind)" of the app: posted as a
 * Runnable or set as a click listener, it runs the action chosen by kind on its owner. Kinds do
 * not collide across callers.
 * Start and settings screens: 2 (XiomiGuideActivity) and 9 (TranslucentActivity) close the hint
 * screen; 3 (AboutActivity), 6 (QuickResponseActivity) and 10 (VideoCallSettings) are back buttons.
 * Contact screens: 8 (StorageLocationActivity) is the back button.
 * Block screen: 4 (BlockCallClickListener) is the overflow's "Unblock all".
 * Contacts tab: 13 (AccountAdapter) re-picks the chosen account, 14 (AccountPickerDialog) closes.
 * In-call: 1 (CallService, 200 ms after a call is added) refreshes the call screen's controls;
 * 7 (ShowAllConference) is the back button; 11 (OutgoingCallFragment's "With N people" row) shows
 * or hides the conference list; 12 (CallUiTask, the audio-route chooser's backdrop) closes the chooser.
 */
public final class DelayedAction implements Runnable, View.OnClickListener {
    public final Object owner;
    public final int kind;

    public DelayedAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        run();
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
            case 9:
                ((Activity) owner).finish();
                return;
            case 3:
            case 6:
            case 8:
            case 10:
                ((Activity) owner).onBackPressed();
                return;
            case 4: {
                // Block list overflow (BlockCallClickListener): "Unblock all" closes the menu and
                // asks to unblock every listed number.
                app.ui.listeners.BlockCallClickListener listener = (app.ui.listeners.BlockCallClickListener) owner;
                listener.activity.popupWindow.dismiss();
                com.zentarel.phonecontacts.addressbook.activity.ActivityBlockCallList.showUnblockAllDialog(listener.activity, listener.activity.blockedNumbers);
                return;
            }
            case 13: {
                // Account filter (AccountAdapter): the row of the account already chosen; choosing
                // it again closes the dialog and reloads that account.
                app.accounts.AccountAdapter adapter = (app.accounts.AccountAdapter) owner;
                if (adapter.listener != null) {
                    adapter.listener.onAccountSelected(0);
                }
                return;
            }
            case 1: {
                // In-call (CallService): the call screen's hold, mute and route buttons follow the
                // calls after one is added.
                app.call.CallManager manager = app.call.CallManager.instance;
                if (manager != null && manager.parentActivity != null
                        && manager.parentActivity.fragment instanceof app.call.fragment.OutgoingCallFragment
                        && manager.parentActivity.fragment.rootView != null) {
                    ((app.call.fragment.OutgoingCallFragment) manager.parentActivity.fragment).refreshCallControls();
                }
                return;
            }
            case 7:
                // In-call (ShowAllConference): the back button.
                ((Activity) owner).onBackPressed();
                return;
            case 11: {
                // In-call (OutgoingCallFragment): the "With N people" row shows or hides the list
                // of the conference's calls; the arrow turns with it.
                app.call.fragment.OutgoingCallFragment fragment = (app.call.fragment.OutgoingCallFragment) owner;
                if (fragment.contactList != null) {
                    boolean show = fragment.contactList.getVisibility() != View.VISIBLE;
                    fragment.contactList.setVisibility(show ? View.VISIBLE : View.GONE);
                    if (fragment.avatarView != null) {
                        fragment.avatarView.setRotation(show ? 180f : 0f);
                    }
                }
                return;
            }
            case 12: {
                // In-call (CallUiTask 7): a tap on the audio-route chooser's backdrop closes it.
                Object target = ((app.ui.listeners.CallUiTask) owner).target;
                ((app.call.fragment.DelayedAction) target).host.setBottomControlsVisible(false);
                return;
            }
            case 14:
                // Account filter dialog (AccountPickerDialog): the close button.
                ((android.app.Dialog) owner).dismiss();
                return;
            default:
                return;
        }
    }
}
