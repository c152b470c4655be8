package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

/**
 * Shape this code reads: delivers purchase updates to listener, when one is set.
 */
public final class BillingBroadcastManager {
    public ResultListener listener;

    /** Hears a result with the purchases it concerns (null when none). */
    public interface ResultListener {
        void onResult(BillingResult result, List<?> purchases);
    }
}
