package com.j256.ormlite.android.compat;

import android.os.CancellationSignal;

/**
 * For new APIs introduced in Jelly bean.
 */
public class JellyBeanApiCompatibility extends BasicApiCompatibility {

    public static class JellyBeanCancellationHook implements ApiCompatibility.CancellationHook {
        /**
         * Each hook creates its own signal, so cancelling one hook's query leaves the others
         * running.
         */
        public final CancellationSignal a = new CancellationSignal();
    }
}
