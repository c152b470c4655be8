package app.call;

import android.content.Context;

/**
 * A lookup of a ringing number: DeferredTask kind 6 checks off the main thread whether the number
 * is blocked, stores the answer in result, and ResultTask kind 4 then hands it back on the main
 * thread.
 */
public abstract class BlockedNumberLookup {
    public Context context;
    public String number;
    public Object result;

    /** Called on the main thread once result holds the lookup for this call state. */
    public abstract void onLookupFinished(int state);
}
