/*
 * Callback object for the splash screen's load and ad events. canProceed never blocks, and only
 * the instance built with index 2 moves the splash on when an ad is dismissed.
 */
package app.call.res;

import com.zentarel.phonecontacts.addressbook.SplashActivity;

import app.ads.AdShowListener;
import app.splash.SplashLoadListener;

public final class SplashGate implements SplashLoadListener, AdShowListener {
    public final SplashActivity activity;
    public final int index;

    public SplashGate(SplashActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final boolean canProceed() {
        // Returns true in every case, so splash loading is never held back by this gate.
        return true;
    }

    /**
     * Index 2: the start-up ad is over, so the splash routes on.
     */
    @Override
    public final void onAdDismissed() {
        if (index == 2) {
            activity.openNextScreen();
        }
    }
}
