package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;

/**
 * The app's Play Billing client (remove-ads purchase), built by consent.ConsentRequestBuilder and
 * kept on MainActivity.localStore. It wraps the library's BillingClient.
 */
public final class BillingClientImpl {
    public final BillingClient client;

    public BillingClientImpl(BillingClient client) {
        this.client = client;
    }

    /** Connects to Play Billing; the listener hears when the connection is set up or lost. */
    public void show(BillingClientStateListener listener) {
        client.startConnection(listener);
    }

    /** Where the library's dispatcher (app.util3.TaskRunnable 13) delivers purchase updates. */
    public final BillingBroadcastManager broadcastManager = new BillingBroadcastManager();

    /** Logs a billing result the library reports (app.util3.TaskRunnable 12). */
    public void notifyResult(com.android.billingclient.api.BillingResult result) {
        android.util.Log.d("BillingClient", "Billing result " + result.getResponseCode() + ": " + result.getDebugMessage());
    }
}
