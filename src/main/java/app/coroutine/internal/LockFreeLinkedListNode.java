package app.coroutine.internal;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Shape this code reads: a node of the coroutine library's lock-free doubly linked list. next is
 * the following node, or a Removed wrapper once this node is deleted; a node not linked anywhere
 * points at itself.
 */
public class LockFreeLinkedListNode {
    public volatile Object next = this;
    public volatile Object prev = this;
    /** The cached Removed wrapper that points at this node. */
    public volatile Removed removedRef;

    public static final AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Object> nextUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedListNode.class, Object.class, "next");
    public static final AtomicReferenceFieldUpdater<LockFreeLinkedListNode, Removed> removedRefUpdater =
            AtomicReferenceFieldUpdater.newUpdater(LockFreeLinkedListNode.class, Removed.class, "removedRef");

    /** Points prev back at the nearest node before this one that is not deleted. */
    public void correctPrev() {
        Object p = prev;
        while (p instanceof LockFreeLinkedListNode && p != this && ((LockFreeLinkedListNode) p).next instanceof Removed) {
            p = ((LockFreeLinkedListNode) p).prev;
        }
        prev = p;
    }
}
