package helpers;

import android.content.Context;

import network.RequestQueue;

/**
 * Gives the process-wide request queue, made on first use.
 */
public final class RequestQueueHolder {
    private static RequestQueue requestQueue;

    public static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = new RequestQueue();
        }
        return requestQueue;
    }
}
