package app.fold;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CopyableThreadContextElement;

/**
 * Shape this code reads: the fold operations AppUtils.mergeContexts runs over a coroutine context.
 */
public final class ContextFolds {
    /** True once any element is a copyable thread-context element. */
    public static final Function2<Boolean, CoroutineContext.Element, Boolean> HAS_COPYABLE_ELEMENTS =
            (result, element) -> result || element instanceof CopyableThreadContextElement;

    /** Rebuilds the context with each copyable element replaced by its copy for a child. */
    public static final Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> COPY_FOR_CHILD =
            (result, element) -> element instanceof CopyableThreadContextElement
                    ? result.plus(((CopyableThreadContextElement<?>) element).copyForChild())
                    : result.plus(element);

    private ContextFolds() {
    }
}
