/*
 * Receives the result of an app-open ad load. Success stores the ad in AppOpenAdManager's static
 * ad field; failure clears it and sets isLoading to true. Both log an admob_appopen event, using
 * the manager's application as the Context.
 */
package app.ads;

import android.os.Bundle;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    /**
     * Read here only for its application field, the Context passed to analytics.
     */
    public final AppOpenAdManager manager;

    public AppOpenLoadCallback(AppOpenAdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        AppOpenAdManager.ad = appOpenAd;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Load_request_AppOpen");
        FirebaseAnalytics.getInstance(this.manager.application).logEvent("admob_appopen", bundle);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError LoadAdError) {
        LoadAdError.getMessage();
        AppOpenAdManager.ad = null;
        AppOpenAdManager.isLoading = true;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Fail_request_AppOpen");
        FirebaseAnalytics.getInstance(this.manager.application).logEvent("admob_appopen", bundle);
    }
}
