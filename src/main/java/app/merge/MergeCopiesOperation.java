package app.merge;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CopyableThreadContextElement;

/**
 * Shape this code reads: the fold that merges the left context's copyable elements with those of
 * the right context (held in leftover, which it shrinks as it takes elements from it). Kind 1 is
 * the only kind AppUtils uses.
 */
public final class MergeCopiesOperation implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public final int kind;
    public final Ref.ObjectRef<CoroutineContext> leftover;
    public final boolean isNewCoroutine;

    public MergeCopiesOperation(int kind, Ref.ObjectRef<CoroutineContext> leftover, boolean isNewCoroutine) {
        this.kind = kind;
        this.leftover = leftover;
        this.isNewCoroutine = isNewCoroutine;
    }

    @Override
    public CoroutineContext invoke(CoroutineContext result, CoroutineContext.Element element) {
        if (!(element instanceof CopyableThreadContextElement)) {
            return result.plus(element);
        }
        CopyableThreadContextElement<?> copyable = (CopyableThreadContextElement<?>) element;
        CoroutineContext.Element newElement = leftover.element.get(element.getKey());
        if (newElement == null) {
            return result.plus(isNewCoroutine ? copyable.copyForChild() : copyable);
        }
        leftover.element = leftover.element.minusKey(element.getKey());
        return result.plus(copyable.mergeForChild(newElement));
    }
}
