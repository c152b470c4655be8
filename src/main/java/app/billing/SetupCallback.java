package app.billing;

import com.android.billingclient.api.BillingResult;

/**
 * Shape this code reads: hears when setting up the connection to Play Billing has finished.
 */
public interface SetupCallback {
    void onBillingSetupFinished(BillingResult result, Object extra);
}
