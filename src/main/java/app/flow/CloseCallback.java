package app.flow;

/**
 * Shape this code reads: the block AppUtils.awaitClose runs once the channel closes.
 */
public interface CloseCallback {
    void invoke();
}
