package app.store;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import app.call.CallManager;
import app.call.OverlayCallback;
import notifier.CallNotifier;

/**
 * The floating call head's buttons: back to call opens the call screen, end call hangs up the
 * call the head stands for and removes the head.
 */
public final class HeadCallback implements OverlayCallback {
    public final CallManager manager;
    public final CallModel model;
    public final int kind;

    public HeadCallback(CallManager manager, CallModel model, int kind) {
        this.manager = manager;
        this.model = model;
        this.kind = kind;
    }

    @Override
    public void onPrimaryAction() {
        CallNotifier.openCallScreen(manager.context != null ? manager.context : BoloApplication.instance);
    }

    @Override
    public void onSecondaryAction() {
        if (model != null && model.getCall() != null) {
            model.getCall().disconnect();
        }
        if (manager.overlay != null) {
            manager.overlay.remove();
        }
    }
}
