/*
 * A zero-argument Kotlin function that forwards to an OnBackPressedDispatcher. Id 1 cancels the
 * current callback, while 0 and every other id dispatch a back press. invoke runs perform and
 * returns Unit, so the object can stand in for a Function0 callback.
 */
package app.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class BackInvokeAction extends Lambda implements Function0 {
    public final int id;
    public final OnBackPressedDispatcher dispatcher;

    public BackInvokeAction(OnBackPressedDispatcher onBackPressedDispatcher, int id) {
        // super(0) gives the Kotlin lambda an arity of zero arguments, which matches invoke().
        super(0);
        this.id = id;
        this.dispatcher = onBackPressedDispatcher;
    }

    public final void perform() {
        OnBackPressedDispatcher onBackPressedDispatcher = this.dispatcher;
        switch (this.id) {
            case 0:
                onBackPressedDispatcher.dispatchBack();
                return;
            case 1:
                onBackPressedDispatcher.cancelCurrent();
                return;
            default:
                onBackPressedDispatcher.dispatchBack();
                return;
        }
    }

    @Override // functions.Action
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0:
                perform();
                return unit;
            case 1:
                perform();
                return unit;
            default:
                perform();
                return unit;
        }
    }
}
