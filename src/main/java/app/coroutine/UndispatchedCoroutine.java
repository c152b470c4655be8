package app.coroutine;

import kotlin.coroutines.CoroutineContext;

/**
 * Shape this code reads: the coroutine library's undispatched scope coroutine, which keeps the
 * thread context to restore when it completes.
 */
public abstract class UndispatchedCoroutine<T> {
    /** The saved context and old value, one pair per thread. */
    public final ThreadLocal<Object[]> threadStateToRecover = new ThreadLocal<>();

    public void saveThreadContext(CoroutineContext context, Object oldValue) {
        threadStateToRecover.set(new Object[] { context, oldValue });
    }
}
