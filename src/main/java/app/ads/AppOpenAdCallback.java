/*
 * Reacts to an app open ad's full-screen events by updating the static state in AppOpenAdManager.
 * On dismissal it clears the cached ad, marks it closed and not showing, and starts a new load for
 * the stored activity. A failed show only marks the state closed. Both of these paths then
 * dispatch the holder's c field through its d field. A successful show marks the state open and
 * showing.
 */
package app.ads;

import android.app.Activity;

import app.util3.CallbackDispatcher;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.store.e_2;

public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final e_2 adHolder;

    public AppOpenAdCallback(Activity activity, e_2 adHolder) {
        this.activity = activity;
        this.adHolder = adHolder;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AppOpenAdManager.ad = null;
        AppOpenAdManager.isShowingAd = false;
        AppOpenAdManager.loadAdIfNeeded(activity);
        AppOpenAdManager.adState = "StrClosed";
        ((CallbackDispatcher)adHolder.d).dispatch((AdShowListener)adHolder.c);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        adError.toString();
        AppOpenAdManager.adState = "StrClosed";
        ((CallbackDispatcher)adHolder.d).dispatch((AdShowListener)adHolder.c);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenAdManager.adState = "StrOpen";
        AppOpenAdManager.isShowingAd = true;
    }
}
