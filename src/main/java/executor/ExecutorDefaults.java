package executor;

import app.constant.UncaughtThrowableStrategy;

/**
 * Holds the default instance used by {@link NamedThreadFactory}.
 */
public interface ExecutorDefaults {

    /**
     * Interface fields are implicitly static and final, so all factories share this instance.
     */
    UncaughtThrowableStrategy defaultValue = new UncaughtThrowableStrategy(21);
}
