package app.util3;

import android.app.Activity;

import app.ads.AdShowListener;
import app.ads.AppOpenAdCallback;
import app.ads.AppOpenAdManager;
import app.store.e_2;
import contacts.list.DelayedActionTimer;

/**
 * Shows the start-up full-screen ad (an app open ad) over a screen. showAd starts a load and
 * waits up to waitSeconds, ticking once a second (DelayedActionTimer mode 1): the wait ends early
 * when the load fails or an ad arrives. Then the ad is shown if one is ready; the listener is
 * told when the ad is over, or at once when there is none.
 */
public final class AdDisplayHelper implements CallbackDispatcher {
    public final int waitSeconds;
    public int attempts;
    public boolean adReady;

    public AdDisplayHelper(int waitSeconds) {
        this.waitSeconds = waitSeconds;
    }

    public void showAd(Activity activity, AdShowListener listener) {
        attempts = 0;
        adReady = false;
        AppOpenAdManager.loadAdIfNeeded(activity);
        new DelayedActionTimer(this, waitSeconds * 1000L, activity, listener, 1).start();
    }

    public void showWhenReady(Activity activity, AdShowListener listener) {
        if (adReady && AppOpenAdManager.ad != null && !activity.isFinishing()) {
            AppOpenAdManager.ad.setFullScreenContentCallback(new AppOpenAdCallback(activity, new e_2(listener, this)));
            AppOpenAdManager.ad.show(activity);
        } else {
            dispatch(listener);
        }
    }

    @Override
    public void dispatch(AdShowListener listener) {
        listener.onAdDismissed();
    }
}
