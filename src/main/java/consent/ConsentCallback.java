package consent;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Success of a consent information update, chosen by kind. Kind 1: show the consent form if one
 * is required for the owner activity; callback is told when the form is done (at once when none
 * is required).
 */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final int kind;
    public final Object owner;
    public final Object callback;

    public ConsentCallback(int kind, Object owner, Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        switch (kind) {
            case 1:
                UserMessagingPlatform.loadAndShowConsentFormIfRequired((Activity) owner, (ConsentForm.OnConsentFormDismissedListener) callback);
                return;
            default:
                return;
        }
    }
}
