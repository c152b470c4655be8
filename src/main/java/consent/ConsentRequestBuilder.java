package consent;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;

import app.billing.BillingClientImpl;

/**
 * Builds the app's billing client: purchase updates go to listener; pending one-time purchases
 * are enabled, which Play Billing requires whatever params says.
 */
public final class ConsentRequestBuilder {
    public final Context context;
    public ConsentParams params;
    public PurchasesUpdatedListener listener;

    public ConsentRequestBuilder(Context context) {
        this.context = context;
    }

    public BillingClientImpl build() {
        BillingClient.Builder builder = BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        if (listener != null) {
            builder.setListener(listener);
        }
        return new BillingClientImpl(builder.build());
    }
}
