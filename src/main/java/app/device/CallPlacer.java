/*
 * Places a phone call to a stored number once a Dexter single-permission request is granted. On
 * grant it asks the telecom service to place the call directly and falls back to an ACTION_CALL
 * intent if that throws. A denied request does nothing.
 */
package app.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public final class CallPlacer implements PermissionListener {
    public final Context context;
    public final String phoneNumber;

    public CallPlacer(Context context, String phoneNumber) {
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        // If the SIM check fails, no exception is raised, so neither the direct call nor the
        // fallback intent runs and the request ends silently.
        String phoneNumberCopy = phoneNumber;
        Context contextCopy = context;
        BoloApplication application = BoloApplication.instance;

        try {
            TelephonyManager telephonyManager = (TelephonyManager) contextCopy.getSystemService(Context.TELEPHONY_SERVICE);
            if (SimStateChecker.isReady(telephonyManager.getSimState(), contextCopy)) {
                TelecomManager telecomManager = (TelecomManager) contextCopy.getSystemService(Context.TELECOM_SERVICE);
                // fromParts keeps the number as the opaque part of the tel URI, so characters such
                // as # are encoded rather than read as URI syntax.
                Uri uri = Uri.fromParts("tel", phoneNumberCopy, null);
                telecomManager.placeCall(uri, new Bundle());
            }
        } catch (Exception e) {
            // Fall back to the dialer activity when the telecom service cannot place the call
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumberCopy));
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no activity handles ACTION_CALL, a short toast reports it instead of letting
            // the exception escape.
            try {
                contextCopy.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(contextCopy, "Could not find an activity to place the call.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Continuing without a rationale lets Dexter go straight on to the system permission
        // prompt.
        token.continuePermissionRequest();
    }
}
