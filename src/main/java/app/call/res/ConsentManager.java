/*
 * Wraps the User Messaging Platform consent information, fetched for a context at construction;
 * the static instance field is not assigned in this class.
 */
package app.call.res;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentManager {
    public static ConsentManager instance;
    public final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }
}
