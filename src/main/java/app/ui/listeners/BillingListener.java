/*
 * Drives a one-product in-app purchase and also receives contact lists for ad code. Once the
 * billing connection is set up, it queries details for the product id kept in the ad manager's
 * preferences. The answer arrives at a new instance of this class, which starts the purchase flow.
 * Purchase updates mark ads as removed and hide the purchase card and banner views. A lost
 * connection hands a fresh listener back to the activity's billing wrapper, and contact lists
 * delivered here replace the shared list in AdUtils.
 */
package app.ui.listeners;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactsView;

import app.ads.AdUtils;
import app.billing.BillingClientImpl;
import app.call.fragment.ContactListFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BillingListener implements ContactsView, SkuDetailsResponseListener, BillingClientStateListener, PurchasesUpdatedListener {
    public final MainActivity activity;

    @Override
    public final void onSkuDetailsResponse(BillingResult result, List list) {
        SkuDetails next;

        if (result.getResponseCode() != 0 || list == null) {
            return;
        }

        Iterator iterator = list.iterator();

        while (true) {
            if (!iterator.hasNext()) {
                return;
            } else {
                next = (SkuDetails) iterator.next();
            }


            SkuDetails skuDetails = next;
            skuDetails.getSku();
            skuDetails.getPrice();

            MainActivity activity = this.activity;

            BillingClientImpl billingClient = activity.localStore;

            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();

            ArrayList productList = new ArrayList();
            productList.add(skuDetails);
            builder.setSkuDetails(skuDetails);

            billingClient.client.launchBillingFlow(activity, builder.build());
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Only a successful setup leads to the query. A failed setup ends here with nothing
        // requested.
        if (result.getResponseCode() != 0) return;

        ContactListFragment fragment = MainActivity.contactsFragment;
        MainActivity activity = this.activity;

        activity.getClass();

        ArrayList list = new ArrayList();
        // The product id is read from the ad manager's preferences under "in_app_product_key". The
        // query asks for that single id, typed as an in-app product rather than a subscription.
        String productId = activity.adManager.preferences.getString("in_app_product_key", "");
        list.add(productId);

        SkuDetailsParams.Builder holder = SkuDetailsParams.newBuilder();
        holder.setSkusList(new ArrayList(list));
        holder.setType("inapp");

        SkuDetailsParams request = holder.build();

        BillingClientImpl billingClient = activity.localStore;

        // A new listener for the same activity receives the result in onSkuDetailsResponse.
        billingClient.client.querySkuDetailsAsync(request, new BillingListener(activity));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        Purchase purchase;
        int purchaseState;

        // Failed or null updates are ignored. Purchase state 1 is PurchaseState.PURCHASED. Only
        // purchased entries not yet acknowledged set the is_remove_ads pref and hide the purchase
        // card, banner shimmer and banner container (8 is View.GONE). Pending or already
        // acknowledged purchases change nothing.
        if (result.getResponseCode() != 0 || purchases == null) return;

        Iterator iterator = purchases.iterator();

        while (iterator.hasNext()) {
            purchase = (Purchase) iterator.next();
            int state = purchase.getPurchaseState();

            purchaseState = state;

            if (purchaseState == 1) {
                if (!purchase.isAcknowledged()) {
                    BoloApplication.instance.putBooleanPref("is_remove_ads", true);

                    MainActivity activity = this.activity;

                    activity.purchaseCard.setVisibility(8);

                    activity.bannerShimmer.setVisibility(8);

                    activity.bannerContainer.setVisibility(8);
                }
            }
        }
    }


    @Override
    public final void onBillingServiceDisconnected() {
        ContactListFragment fragment = MainActivity.contactsFragment;
        MainActivity activity = this.activity;
        // Hands a new listener for the same activity to activity.localStore.show.
        activity.localStore.show(new BillingListener(activity));
    }

    public BillingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContactListLoaded(ArrayList list) {

        // The shared list is replaced before the check. A null or empty result therefore leaves
        // AdUtils.contacts empty, rather than keeping old entries or becoming null.
        AdUtils.contacts = new ArrayList();

        if (list == null || list.size() <= 0) {
            return;
        }

        AdUtils.contacts.addAll(list);
    }

    @Override
    public final void onContactLoaded(List list) {

    }
}
