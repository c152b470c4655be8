package app.ui.listeners;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactsView;

import org.json.JSONObject;

import app.ads.AdUtils;
import app.billing.BillingCallback;
import app.billing.BillingClientImpl;
import app.billing.BillingResult;
import app.billing.FlowParamsBuilder;
import app.billing.PurchaseListener;
import app.billing.SkuDetailsListener;
import app.call.fragment.ContactListFragment;
import app.store.ContextHolder;
import app.store.DependencyHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BillingListener implements ContactsView, SkuDetailsListener, BillingCallback, PurchaseListener {
    public final MainActivity activity;

    @Override
    public final void onSkuDetailsLoaded(BillingResult result, ArrayList list) {
        SkuDetails next;

        if (result.responseCode != 0 || list == null) {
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
            skuDetails.b.optString("productId");
            skuDetails.b.optString("price");

            MainActivity activity = this.activity;

            BillingClientImpl billingClient = activity.localStore;

            FlowParamsBuilder builder = new FlowParamsBuilder();

            ArrayList productList = new ArrayList();
            productList.add(skuDetails);
            builder.detailsList = productList;

            billingClient.launchFlow(activity, builder.build());
        }
    }

    @Override
    public final void queryInAppProducts(BillingResult result) {
        if (result.responseCode != 0) return;

        ContactListFragment fragment = MainActivity.contactsFragment;
        MainActivity activity = this.activity;

        activity.getClass();

        ArrayList list = new ArrayList();
        String productId = activity.adManager.prefs.getString("in_app_product_key", "");
        list.add(productId);

        ContextHolder holder = new ContextHolder();
        holder.skuList = new ArrayList(list);
        holder.skuType = "inapp";

        DependencyHelper request = holder.build();

        BillingClientImpl billingClient = activity.localStore;

        billingClient.queryProducts(request, new BillingListener(activity));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        Purchase purchase;
        int purchaseState;

        if (result.responseCode != 0 || purchases == null) return;

        Iterator iterator = purchases.iterator();

        while (iterator.hasNext()) {
            purchase = (Purchase) iterator.next();
            int state = 1;
            JSONObject jsonObject = purchase.c;

            if (jsonObject.optInt("purchaseState", 1) == 4) {
                state = 2;
            }

            purchaseState = state;

            if (purchaseState == 1) {
                JSONObject json = purchase.c;

                if (!json.optBoolean("acknowledged", true)) {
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
    public final void connectBilling() {
        ContactListFragment fragment = MainActivity.contactsFragment;
        MainActivity activity = this.activity;
        activity.localStore.connect(new BillingListener(activity));
    }

    public BillingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContactListLoaded(ArrayList list) {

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
