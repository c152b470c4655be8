package app.coroutine.internal;

/**
 * Shape this code reads: stands in a deleted node's next field and points at the real next node.
 */
public final class Removed {
    public final LockFreeLinkedListNode ref;

    public Removed(LockFreeLinkedListNode ref) {
        this.ref = ref;
    }
}
