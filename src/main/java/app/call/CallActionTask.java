/*
 * Runs one of two jobs chosen by kind: kind 0 makes sure the manager has a FloatingHeadView,
 * points its callback at this model and shows it, and any other kind posts a CallUiTask of kind 16
 * to the main looper.
 */
package app.call;

import android.os.Handler;
import android.os.Looper;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import app.store.HeadCallback;
import app.ui.listeners.CallUiTask;

public final class CallActionTask implements Runnable {
    public final int kind;
    public CallActionTask(CallManager manager, CallModel model, int kind) {
        this.kind = kind;
        this.manager= manager;
        this.model  = model;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The overlay is created once and then reused; its callback follows this call.
                if (this.manager.overlay == null) {
                    this.manager.overlay = new FloatingHeadView(BoloApplication.instance);
                }
                this.manager.overlay.callback = new HeadCallback(this.manager, this.model, 0);

                this.manager.overlay.show();
                return;

            // Every kind other than 0 lands here, and the work moves to the main thread with this
            // task passed to CallUiTask.
            default:
                (new Handler(Looper.getMainLooper())).post(
                        new CallUiTask(this, 16));
        }
    }

    public final CallManager manager;
    public final CallModel model;
}
