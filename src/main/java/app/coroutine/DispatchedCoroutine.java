package app.coroutine;

/**
 * Shape this code reads: the coroutine library's dispatched scope coroutine, which ends the frame
 * walk in AppUtils.updateUndispatchedCompletion.
 */
public abstract class DispatchedCoroutine<T> {
}
