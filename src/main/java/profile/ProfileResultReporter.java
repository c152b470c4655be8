package profile;

import android.content.Context;
import android.util.Log;

/**
 * Shape this code reads: reports the end of a profile install; true means a profile was written
 * and the app should be restarted to use it.
 */
public final class ProfileResultReporter {
    private ProfileResultReporter() {
    }

    public static void reportResult(Context context, boolean written) {
        Log.d("ProfileInstaller", written ? "Installed profile; restart to use it" : "No new profile installed");
    }
}
