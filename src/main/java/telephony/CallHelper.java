package telephony;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.zentarel.phonecontacts.addressbook.BoloApplication;

import java.util.List;

import app.device.CallUtils;

/**
 * Places calls for the list rows: dial uses the default SIM, dialSim the second call-capable SIM
 * when the device has one.
 */
public final class CallHelper {
    public final Context context;

    public CallHelper(Context context) {
        this.context = context;
    }

    /** Calls the number on the default account (contact rows, the contact detail's call button). */
    public final void placeCall(String number) {
        CallUtils.placeCall(context, number);
    }

    /** Starts a two-way video call to the number through the telecom service. */
    public final void placeVideoCall(String number) {
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        Bundle extras = new Bundle();
        extras.putInt(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE, android.telecom.VideoProfile.STATE_BIDIRECTIONAL);
        try {
            telecomManager.placeCall(Uri.fromParts("tel", number, null), extras);
        } catch (SecurityException e) {
            Dexter.withContext(context).withPermission(Manifest.permission.CALL_PHONE).withListener(new BasePermissionListener()).check();
        }
    }

    /** Calls the number on the default account. */
    public static void dial(String number) {
        CallUtils.placeCall(BoloApplication.instance, number);
    }

    /** The call-log detail screen's call. */
    public void makeCall(String number) {
        dial(number);
    }

    /** Calls the number on the second SIM; with one SIM this is the same as dial. */
    public static void dialSim(String number) {
        Context context = BoloApplication.instance;
        TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        try {
            List<PhoneAccountHandle> accounts = telecomManager.getCallCapablePhoneAccounts();
            if (accounts != null && accounts.size() > 1) {
                Bundle extras = new Bundle();
                extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts.get(1));
                telecomManager.placeCall(Uri.fromParts("tel", number, null), extras);
                return;
            }
        } catch (SecurityException e) {
        }
        dial(number);
    }

    /** Opens the messaging app on a new SMS to the number. */
    public final void sendMessage(String number) {
        app.click.AppLauncher.sendMessage(context, number);
    }

    /** Adds the number to the system block list. */
    public final void blockNumber(String number) {
        app.store.BlockManager.blockNumber(context, number);
    }

    /** Removes the number from the system block list. */
    public final void unblockNumber(String number) {
        app.store.BlockManager.unblockNumber(context, number);
    }
}
