/*
 * Runs one of three follow-ups once the incoming-call popup's exit animation ends, chosen by the
 * kind passed in. Kind 0 clears the blocked flag on the popup's call and asks the call manager to
 * present the call again. Every other kind asks the manager to refresh the call UI with 0 and
 * false. Only the flag change happens when the manager instance is null.
 */
package app.call;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.common.CallFlags;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int kind;
    public final IncomingCallPopupView popup;

    public AnimationEndListener(IncomingCallPopupView incomingCallPopupView, int i) {
        this.kind = i;
        this.popup = incomingCallPopupView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                CallFlags.setBlocked(false, this.popup.context, this.popup.call.getCall());
                if (!(CallManager.instance == null)) {
                    CallManager.instance.presentCall(this.popup.call, false);
                    return;
                }
                return;
            case 1:
                if (!(CallManager.instance == null)) {
                    CallManager.instance.updateCallUi(this.popup.call, 0, false);
                    return;
                }
                return;
            default:
                if (!(CallManager.instance == null)) {
                    CallManager.instance.updateCallUi(this.popup.call, 0, false);
                    return;
                }
                return;
        }
    }
}
