package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

/**
 * Shape this code reads: the billing client's fixed results; errorResult is the one reported when
 * connecting to Play Billing times out.
 */
public final class BillingResponseCodes {
    public static final BillingResult errorResult = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_TIMEOUT)
            .setDebugMessage("Timeout communicating with service.")
            .build();

    private BillingResponseCodes() {
    }
}
