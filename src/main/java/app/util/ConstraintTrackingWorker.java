package app.util;

import androidx.work.impl.utils.futures.SettableFuture;

/**
 * Shape this code reads: the worker that runs another worker while its constraints hold: d is its
 * lock, f is set once the constraints stop holding, g is the future of its result.
 */
public class ConstraintTrackingWorker {
    public final Object d = new Object();
    public volatile boolean f;
    public final SettableFuture g = SettableFuture.create();
}
