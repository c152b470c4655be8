package app.errors;

/**
 * Shape this code reads: how the scheduler reports failures.
 */
public final class ErrorWrapper {
    private ErrorWrapper() {
    }

    /** An unchecked exception to throw for t (t itself when it is unchecked). */
    public static RuntimeException wrap(Throwable t) {
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        if (t instanceof Error) {
            throw (Error) t;
        }
        return new RuntimeException(t);
    }

    /** Hands an error a task threw to the current thread's uncaught-exception handler. */
    public static void reportError(Throwable t) {
        t.printStackTrace();
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, t);
        }
    }
}
