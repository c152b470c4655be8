/*
 * Click handler for the incoming-call popup's buttons, picked by kind. Kind 0 marks the popup's
 * call as blocked and asks the call manager to present it again. Kind 1 clears the mute flag, and
 * kind 2 responds to the call with the auto-reply text from settings. Any other kind opens a
 * BlockConfirmView for the same call.
 */
package app.call;

import android.content.Context;
import android.view.View;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.SettingsActivity;

import app.common.CallFlags;

public final class CallActionListener implements View.OnClickListener {
    public final int kind;
    public final IncomingCallPopupView popup;

    public CallActionListener(IncomingCallPopupView incomingCallPopupView, int i) {
        this.kind = i;
        this.popup = incomingCallPopupView;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CallFlags.setBlocked(true, this.popup.context, this.popup.call.getCall());
                if (!(CallManager.instance == null)) {
                    CallManager.instance.presentCall(this.popup.call, false);
                    return;
                }
                return;
            case 1:
                Context context = this.popup.context;
                CallFlags.setMuted(false);
                return;
            case 2:
                CallFlags.respondToCall(this.popup.context, this.popup.call.getCall(), SettingsActivity.getAutoReply(BoloApplication.instance));
                return;
            default:
                IncomingCallPopupView incomingCallPopupView = this.popup;
                // The confirm overlay appears at once; the number is blocked only when its block
                // button is pressed.
                new BlockConfirmView(incomingCallPopupView.context, incomingCallPopupView.call).show();
                return;
        }
    }
}
