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

    /**
     * Always returns true, so this gate never holds back the splash flow.
     */
    @Override
    public final boolean canProceed() {
        return true;
    }
}
