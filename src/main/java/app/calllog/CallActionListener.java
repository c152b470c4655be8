/*
 * Handles a tap on one of a call log row's action buttons, with the action chosen by the type
 * fixed at construction. Type 0 passes the entry's number to AppLauncher.sendMessage, and type 2
 * passes it to ContactUtils.openWhatsApp with the WhatsApp package name. Type 1 dials through
 * CallHelper.dial, and any other value dials through CallHelper.dialSim. Both dialing branches ask
 * for CALL_PHONE when it is not granted, then go straight on to the dial attempt, and any
 * exception from dialing is swallowed.
 */
package app.calllog;

import app.common.CallFlags;

import android.content.pm.PackageManager;

import android.view.View;

import app.call.res.ContactUtils;
import app.click.AppLauncher;
import l0.ColorCompat;
import app.contacts.data.CallLogRecord;
import androidx.core.app.ActivityCompat;
import telephony.CallHelper;

public final class CallActionListener implements View.OnClickListener {
    public final CallLogRecord entry;  public final CallLogAdapter adapter;
    public final int actionType;

    public CallActionListener(CallLogAdapter adapter, CallLogRecord entry, int actionType) {
        this.actionType = actionType;
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        int actionType = this.actionType;
        CallLogRecord entry = this.entry;
        CallLogAdapter adapter = this.adapter;
        switch(actionType) {
            case 0 -> AppLauncher.sendMessage(adapter.activity, entry.callNumber);
            case 1 -> {
                if (ColorCompat.checkSelfPermission(adapter.activity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(adapter.activity, new String[]{"android.permission.CALL_PHONE"}, CallFlags.CALL_PHONE_REQUEST);
                }

                try {
                    CallHelper helper = adapter.simHelper;
                    String number = entry.callNumber;
                    // getClass() throws NullPointerException when the adapter has no simHelper.
                    // The catch absorbs it, so no call is placed, even though the static dial
                    // below never uses the instance.
                    helper.getClass();
                    CallHelper.dial(number);
                } catch (Exception e) {}
            }

            case 2 -> ContactUtils.openWhatsApp(adapter.activity, entry.callNumber, "com.whatsapp");
            default -> {
                if (ColorCompat.checkSelfPermission(adapter.activity, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(adapter.activity, new String[]{"android.permission.CALL_PHONE"}, CallFlags.CALL_PHONE_REQUEST);
                }

                try {
                    CallHelper helper = adapter.simHelper;
                    String number = entry.callNumber;
                    // Same null check as the type 1 branch: a missing simHelper ends the tap
                    // silently before dialSim runs.
                    helper.getClass();
                    CallHelper.dialSim(number);
                } catch (Exception e) {}
            }
        }
    }
}
