/*
 * Acts as the Play Billing client's connection, product-details and purchase-update callback, with
 * a new instance created for each step. SettingsClickListener builds the client with an instance
 * as its purchase listener and starts the connection. When setup succeeds, the single product
 * whose id is stored under "in_app_product_key" is queried as an in-app item. Each returned
 * product then gets a purchase flow. The billing client itself lives on SettingsActivity, which
 * every callback reaches through the activity field.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

public final class SettingsBillingListener implements SkuDetailsResponseListener, BillingClientStateListener, PurchasesUpdatedListener {

    public final SettingsActivity activity;

    public SettingsBillingListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult sku, List skuDetail) {
        // A non-OK response, or a null list, shows the response's debug message in a toast instead
        // of launching anything.
        if (sku.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetail != null) {
            for (SkuDetails s : (List<SkuDetails>) skuDetail) {
                s.getSku();
                s.getPrice();
                BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
                ArrayList skuList = new ArrayList<>();
                skuList.add(s);
                // Each returned product is set on a fresh builder and gets its own billing flow
                // launch.
                flowBuilder.setSkuDetails(s);
                activity.billingClient.launchBillingFlow(activity, flowBuilder.build());
            }
        } else {
            Toast.makeText(activity, "Error--" + sku.getDebugMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult sku) {
        if (sku.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Query the in-app product configured in preferences
            ArrayList skuList = new ArrayList<>();
            // The product id comes from the app preferences, so the purchasable item is set by the
            // stored value rather than by the code.
            skuList.add(activity.appPrefs.preferences.getString("in_app_product_key", ""));
            SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
            paramsBuilder.setSkusList(new ArrayList<>(skuList));
            // "inapp" asks for one-time products, which matches the one-time pending purchases
            // enabled when the client is built.
            paramsBuilder.setType("inapp");
            SkuDetailsParams params = paramsBuilder.build();
            activity.billingClient.querySkuDetailsAsync(params, new SettingsBillingListener(activity));
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        // Response code 0 is BillingResponseCode.OK; any other code, or a null list, is ignored
        // without feedback.
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase item : (List<Purchase>) list) {
                // Purchase completed (not pending) and not yet acknowledged
                boolean b = true;
                // Pending purchases are skipped, so ads are removed only once payment has
                // completed.
                if (item.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                    b = false;
                }
                if (b) {
                    // Only purchases that are not yet acknowledged set the is_remove_ads
                    // preference and hide the remove-ads row.
                    if (!item.isAcknowledged()) {
                        BoloApplication.instance.putBooleanPref("is_remove_ads", true);
                        activity.removeAdsLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Reconnects on the same client with a fresh listener, which repeats the product query
        // once setup succeeds again.
        activity.billingClient.startConnection(new SettingsBillingListener(activity));
    }
}
