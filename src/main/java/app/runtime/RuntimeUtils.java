package app.runtime;

import java.util.Arrays;

/**
 * Shape this code reads: the Kotlin runtime helper that trims a throwable's stack trace.
 */
public final class RuntimeUtils {
    private RuntimeUtils() {
    }

    /** Drops every frame up to and including the last one of classNameToDrop. */
    public static <T extends Throwable> T sanitizeStackTrace(String classNameToDrop, T throwable) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
        return throwable;
    }
}
