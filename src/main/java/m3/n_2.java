package m3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Shape that app.task2.TaskRunnable kind 2 reads: WorkManager's component switch. It takes the
 * receiver by class name, because WorkManager's constraint proxies sit inside a class that is not
 * visible outside the library's package.
 */
public final class n_2 {
    private n_2() {
    }

    /** Enables or disables the named receiver of this app, without killing the app. */
    public static void a(Context context, String className, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, className),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
