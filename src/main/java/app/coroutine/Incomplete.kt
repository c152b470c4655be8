package app.coroutine

import app.coroutine.internal.LockFreeLinkedListNode

// Shape this code reads: the job states JobNode knows.

/** A job state that is not final; list holds its handlers, if it has a list. */
public interface Incomplete {
    public val isActive: Boolean
    public val list: NodeList?
}

/** The list of a job's handlers. */
public open class NodeList : LockFreeLinkedListNode()

/** The object's identity hash in hex, as debug strings show it. */
public val Any.hexAddress: String get() = Integer.toHexString(System.identityHashCode(this))
