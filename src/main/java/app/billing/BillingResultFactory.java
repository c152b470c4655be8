package app.billing;

import com.android.billingclient.api.BillingResult;

/**
 * Shape this code reads: builds the billing client's log entry for a result, with the reason and
 * the kind of call; this shape's entry is the result itself.
 */
public final class BillingResultFactory {
    private BillingResultFactory() {
    }

    public static BillingResult create(int reason, int callType, BillingResult result) {
        return result;
    }
}
