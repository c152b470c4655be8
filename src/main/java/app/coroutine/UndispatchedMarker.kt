package app.coroutine

import kotlin.coroutines.CoroutineContext

/**
 * Shape this code reads: the context element that marks a coroutine started undispatched; it is
 * its own key.
 */
public object UndispatchedMarker : CoroutineContext.Element, CoroutineContext.Key<UndispatchedMarker> {
    override val key: CoroutineContext.Key<*> get() = this
}
