package app.util3;

import app.ads.AdShowListener;

/**
 * Hands the end of an ad to the screen that waits for it.
 */
public interface CallbackDispatcher {
    void dispatch(AdShowListener listener);
}
