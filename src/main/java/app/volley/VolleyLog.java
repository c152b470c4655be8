package app.volley;

import android.util.Log;

import java.util.Locale;

/**
 * Shape this code reads: the network layer's log, written under the tag "Volley".
 */
public final class VolleyLog {
    public static final String TAG = "Volley";
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);

    private VolleyLog() {
    }

    public static void v(String format, Object... args) {
        if (DEBUG) {
            Log.v(TAG, String.format(Locale.US, format, args));
        }
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(Locale.US, format, args));
    }
}
