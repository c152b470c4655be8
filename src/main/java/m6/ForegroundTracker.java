package m6;

import android.app.Activity;

/**
 * The after-call popup while it is on screen: AskPopupActivity sets itself in onCreate and clears
 * it in onStop.
 */
public final class ForegroundTracker {
    public static Activity currentActivity;

    private ForegroundTracker() {
    }
}
