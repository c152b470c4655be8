/*
 * Handles load results like AppOpenLoadCallback but logs no analytics, and on failure it sets
 * isLoading while leaving any stored ad in place.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public final class AppOpenPreloadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        AppOpenAdManager.ad = appOpenAd;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError LoadAdError) {
        LoadAdError.toString();
        AppOpenAdManager.isLoading = true;
    }
}
