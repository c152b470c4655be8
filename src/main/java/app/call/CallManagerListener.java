/*
 * Notifier listener that keeps only the manager; presentCall passes it to CallNotifier.show.
 */
package app.call;

import notifier.CallNotifierListener;

public final class CallManagerListener implements CallNotifierListener {
    public final CallManager manager;

    public CallManagerListener(CallManager instance, int kind) {
        this.manager = instance;
    }
}
