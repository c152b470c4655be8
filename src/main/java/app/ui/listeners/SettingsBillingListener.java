package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

public final class SettingsBillingListener implements e4.o_2, e4.e_2, e4.p_2 {

    public final SettingsActivity activity;

    public SettingsBillingListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e4.j_2 sku, ArrayList skuDetail) {
        if (sku.a == BillingClient.BillingResponseCode.OK && skuDetail != null) {
            for (SkuDetails s : (ArrayList<SkuDetails>) skuDetail) {
                s.b.optString("productId");
                s.b.optString("price");
                e4.g_2 flowBuilder = new e4.g_2();
                ArrayList skuList = new ArrayList<>();
                skuList.add(s);
                flowBuilder.a = skuList;
                activity.billingClient.b(activity, flowBuilder.a());
            }
        } else {
            Toast.makeText(activity, "Error--" + sku.b, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b(e4.j_2 sku) {
        if (sku.a == BillingClient.BillingResponseCode.OK) {
            // Query the in-app product configured in preferences
            ArrayList skuList = new ArrayList<>();
            skuList.add(activity.dataHelper.preferences.getString("in_app_product_key", ""));
            l3.l_2 paramsBuilder = new l3.l_2();
            paramsBuilder.f = new ArrayList<>(skuList);
            paramsBuilder.d = "inapp";
            l3.c_2 params = paramsBuilder.i();
            activity.billingClient.c(params, new SettingsBillingListener(activity));
        }
    }

    @Override
    public void c(e4.j_2 billingResult, List list) {
        if (billingResult.a == 0 && list != null) {
            for (Purchase item : (List<Purchase>) list) {
                // Purchase completed (not pending) and not yet acknowledged
                boolean b = true;
                if (item.c.optInt("purchaseState", 1) == 4) {
                    b = false;
                }
                if (b) {
                    if (!item.c.optBoolean("acknowledged", true)) {
                        BoloApplication.instance.putBooleanPref("is_remove_ads", true);
                        activity.removeAdsView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void d() {
        activity.billingClient.d(new SettingsBillingListener(activity));
    }
}
