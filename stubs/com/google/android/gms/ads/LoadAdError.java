package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for play-services-ads' LoadAdError. The stand-in SDK loads no ad: every load ends with
 * noFill(), reported on the main thread as the real SDK reports its results.
 */
public class LoadAdError extends AdError {
    /** The SDK's ERROR_CODE_NO_FILL. */
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String DOMAIN = "com.google.android.gms.ads";

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The "no fill" answer of every load in this stand-in. */
    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", DOMAIN);
    }

    /** Runs a load result later on the main thread, after the caller has set its listeners. */
    public static void postResult(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
