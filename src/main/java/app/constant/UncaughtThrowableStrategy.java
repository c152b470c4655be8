package app.constant;

import executor.ExecutorDefaults;

/**
 * A constant told apart by its int value. As the thread factories' ExecutorDefaults it says what
 * happens to a throwable escaping a task: 20 ignore it, 21 log it, anything else rethrow it.
 */
public final class UncaughtThrowableStrategy implements ExecutorDefaults {
    public final int value;

    public UncaughtThrowableStrategy(int value) {
        this.value = value;
    }
}
