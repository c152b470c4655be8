package app.compat;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * Shape this code reads: the framework's hidden methods that stop an activity being recreated:
 * recreateMethod takes a reason string, fallbackMethod does not. Either is null where the
 * framework lacks it.
 */
public final class ActivityRecreator {
    public static final Method recreateMethod = find(IBinder.class, boolean.class, String.class);
    public static final Method fallbackMethod = find(IBinder.class, boolean.class);

    private ActivityRecreator() {
    }

    private static Method find(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
