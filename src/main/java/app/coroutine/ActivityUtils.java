package app.coroutine;

import android.app.Activity;

import app.common.AppUtils;

/**
 * Activity helpers of the after-call screen and the UI tasks.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Hides the soft keyboard of activity. */
    public static void hideKeyboard(Activity activity) {
        AppUtils.hideKeyboard(activity);
    }

    /** Hides the keyboard and closes activity. */
    public static void dismissActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        AppUtils.hideKeyboard(activity);
        activity.finish();
    }
}
