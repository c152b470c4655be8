/*
 * Dialog button handler for the call recording terms. Kind 0 ignores the click; any other kind
 * records acceptance and checks recording permission again.
 */
package app.call.fragment;

import android.content.DialogInterface;

import prefs.PrefsManager;

public final class RecordingTermsListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final OutgoingCallFragment host;

    public RecordingTermsListener(OutgoingCallFragment host2, int kind2) {
        this.kind = kind2;
        this.host = host2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        if (i2 != 0) {
            // The flag is saved before the check, so the check already sees the terms as approved.
            PrefsManager.getInstance().putBoolean("CallRecordingTandCApproved", true);
            this.host.checkRecordingPermission(false);
        }
    }
}
