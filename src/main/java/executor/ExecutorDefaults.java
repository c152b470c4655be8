package executor;

import app.constant.IntConstant;

/**
 * Holds the default instance used by {@link NamedThreadFactory}.
 */
public interface ExecutorDefaults {

    /**
     * Interface fields are implicitly static and final, so all factories share this instance.
     */
    IntConstant defaultValue = new IntConstant(21);
}
