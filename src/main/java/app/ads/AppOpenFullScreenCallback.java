/*
 * Reacts to an app-open ad's full-screen lifecycle by writing AppOpenAdManager's shared static
 * state and logging admob_appopen analytics events whose item name tells showing apart from
 * failure. On dismissal it clears the stored ad, marks nothing as showing, asks the manager for a
 * new load and sets adState to StrClosed.
 */
package app.ads;

import android.os.Bundle;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;

    public AppOpenFullScreenCallback(AppOpenAdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // The ad is cleared before loadAd is called, so the slot stays empty until a load callback
        // stores a new one.
        AppOpenAdManager.ad = null;
        AppOpenAdManager.isShowingAd = false;
        this.manager.loadAd();
        AppOpenAdManager.adState = "StrClosed";
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError AdError) {
        AdError.toString();
        // A show failure drops the ad, so the next foreground loads a new one, and sets adState
        // back to StrClosed; isShowingAd is left unchanged.
        AppOpenAdManager.ad = null;
        AppOpenAdManager.adState = "StrClosed";
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Fail_admob_appopen");
        FirebaseAnalytics.getInstance(BoloApplication.instance).logEvent("admob_appopen", bundle);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // adState and isShowingAd are set together here and reset together in the dismiss
        // callback.
        AppOpenAdManager.adState = "StrOpen";
        AppOpenAdManager.isShowingAd = true;
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Show_admob_appopen");
        FirebaseAnalytics.getInstance(BoloApplication.instance).logEvent("admob_appopen", bundle);
    }
}
