/*
 * Counts down in one-second ticks and ends by acting according to mode. In mode 0 it shows the
 * seconds left on a SIM choice row, then selects that phone account for SimChooseAdapter's pending
 * call. In any other mode it polls the app-open ad state on each tick and stops early once an ad
 * is loading or available, then asks AdDisplayHelper to show it. owner, context and payload are
 * cast according to mode, so the constructor arguments must match the mode.
 */
package contacts.list;

import android.app.Activity;
import android.os.CountDownTimer;
import android.telecom.PhoneAccount;

import app.ads.AdShowListener;
import app.ads.AppOpenAdManager;
import app.call.CallManager;
import app.util3.AdDisplayHelper;

public final class DelayedActionTimer extends CountDownTimer {
    public final int mode;
    public final Object owner;
    public final Object context;
    public final Object payload;

    public DelayedActionTimer(Object owner, long duration, Object context, Object payload, int mode) {
        super(duration, 1000L);
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void onFinish() {
        int mode = this.mode;
        Object owner = this.owner;
        Object context = this.context;
        switch (mode) {
            case 0:
                CallManager callManager = CallManager.instance;
                if (callManager != null) {
                    // When CallManager.instance is null, nothing is selected.
                    callManager.selectPhoneAccount(((PhoneAccount) context).getAccountHandle(), ((SimChooseAdapter) owner).selectedCall);
                    break;
                }
                break;
            default:
                AdDisplayHelper adDisplayHelper = (AdDisplayHelper) owner;
                adDisplayHelper.showWhenReady((Activity) context, (AdShowListener) this.payload);
                break;
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int mode = this.mode;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                ((SimViewHolder) this.payload).timer.setText("(" + (millisUntilFinished / 1000L) + " s)");
                break;
            default:
                AdDisplayHelper adDisplayHelper = (AdDisplayHelper) owner;
                // Stopping early calls onFinish directly, because CountDownTimer.cancel does not
                // run it.
                adDisplayHelper.attempts++;
                if (AppOpenAdManager.isLoading) {
                    cancel();
                    onFinish();
                    break;
                } else if (AppOpenAdManager.isAdAvailable()) {
                    adDisplayHelper.adReady = true;
                    cancel();
                    onFinish();
                    break;
                }
                break;
        }
    }

}
