/*
 * Runs one manager side effect picked by kind. Kind 0 starts LED blinking with startBlinking(-1)
 * when the led_flash preference is on and marks the manager as flashing. Kind 1 creates a
 * ChangeReceiver, registers it for ACTION_USER_PRESENT and keeps it on the manager so
 * onCallRemoved can unregister it. Any other kind stops the flash; presentCall runs kind 2 on a
 * fresh thread.
 */
package app.call;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zentarel.phonecontacts.addressbook.BoloApplication;

import app.device.Torch;
import receivers.ChangeReceiver;
import prefs.PrefsManager;

public final class CallManagerTask implements Runnable {
    public CallManagerTask(CallManager instance, int kind) {
        this.manager = instance;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        CallManager manager = this.manager;

        switch (kind) {
            case 0: {
                if (PrefsManager.getInstance().getBoolean("led_flash")) {
                    Context context = manager.context;
                    if (Torch.instance == null) {
                        Torch.instance = new Torch(context);
                    }
                    Torch.instance.startBlinking(-1);
                    manager.flashing = true;
                }

                return;
            }

            case 1:
                manager.receiver = new ChangeReceiver(this, 10);
                // A failed registration is swallowed but manager.receiver stays set; the
                // unregister in onCallRemoved is guarded as well.
                try {
                    BoloApplication.instance.registerReceiver(manager.receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
                } catch (Exception e) {
                }
                return;

            default:
                manager.stopLedFlash();
                return;
        }
    }

    public final int kind;
    public final CallManager manager;
}
