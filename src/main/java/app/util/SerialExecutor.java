/*
 * Groups an executor with a lock object, an empty callback list and a done flag that starts false.
 * The constructor rejects a null executor.
 */
package app.util;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class SerialExecutor {
    public final Executor executor;
    public final Object lock;
    public final ArrayList callbacks;
    public boolean done;

    public SerialExecutor(Executor taskExecutor, Function0 menuBuilder) {
        Intrinsics.checkNotNullParameter(taskExecutor, "executor");
        this.executor = taskExecutor;
        this.lock = new Object();
        this.callbacks = new ArrayList();
    }
}
