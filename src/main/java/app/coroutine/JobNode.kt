/*
 * A completion handler that a job holds in one of two ways: directly as the job's whole state when
 * it is the only handler, or linked into the job's handler list. The job field must be set before
 * use, because parent, dispose and toString all read it. dispose checks the job's current state to
 * find out which of the two placements applies, then undoes it.
 */
package app.coroutine

import app.coroutine.internal.LockFreeLinkedListNode
import app.coroutine.internal.Removed
import app.jobstate.JobStates
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

public abstract class JobNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete, (Throwable?) -> Unit {

    public lateinit var job: JobSupport

    public open val parent: Job get() = job

    public abstract override fun invoke(cause: Throwable?)

    final override val isActive: Boolean get() = true

    final override val list: NodeList? get() = null

    final override fun dispose() {
        val job = job
        while (true) {
            val state = job.state
            if (state !is JobNode) {
                // The job keeps a list of handlers: unlink this node from it.
                if (state is Incomplete && state.list != null) {
                    while (true) {
                        val next = this.next
                        // Already removed or not linked.
                        if (next is Removed) return
                        if (next === this) return
                        next as LockFreeLinkedListNode
                        val removedRefUpdater = LockFreeLinkedListNode.removedRefUpdater
                        var removed = removedRefUpdater.get(next) as Removed?
                        if (removed == null) {
                            removed = Removed(next)
                            removedRefUpdater.lazySet(next, removed)
                        }
                        // Swinging next to the Removed wrapper marks this node as deleted. If
                        // another thread changed next first, the CAS fails and the loop rereads
                        // it.
                        if (LockFreeLinkedListNode.nextUpdater.compareAndSet(this, next, removed)) {
                            next.correctPrev()
                            return
                        }
                    }
                }
                return
            }
            // A different single node as the state means this one was already replaced, so there
            // is nothing to undo.
            if (state !== this) return
            // This node is the job's single handler: reset the job to the empty active state.
            if (JobSupport.stateUpdater.compareAndSet(job, state, JobStates.EMPTY_ACTIVE)) return
        }
    }

    final override fun toString(): String =
        "${this::class.java.simpleName}@$hexAddress[job@${job.hexAddress}]"
}
