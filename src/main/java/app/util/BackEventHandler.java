/*
 * Handles a back-gesture event for an OnBackPressedDispatcher, with id choosing the mode. Both
 * modes scan the dispatcher's callbacks deque from the newest entry back to the oldest, looking
 * for the last enabled callback. Mode 0 cancels any callback already in progress and then makes
 * the found one, or null, the dispatcher's current callback. The other mode runs the same search
 * only while no callback is current. invoke casts its argument to BackEventCompat and returns
 * Unit, so the object fits wherever a one-argument Kotlin function is expected.
 */
package app.util;

import java.util.ListIterator;

import kotlin.jvm.internal.Intrinsics;
import androidx.activity.BackEventCompat;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.ArrayDeque;
import kotlin.Unit;

public final class BackEventHandler extends Lambda implements Function1 {
    /**
     * Selects the branch in handleBackEvent: 0 takes the first case, and any other value takes the
     * default branch.
     */
    public final int id;
    public final OnBackPressedDispatcher dispatcher;

    public BackEventHandler(OnBackPressedDispatcher onBackPressedDispatcher, int id) {
        super(1);
        this.id = id;
        this.dispatcher = onBackPressedDispatcher;
    }

    public final void handleBackEvent(BackEventCompat contactModelTypeToken) {
        Object found;
        OnBackPressedCallback backCallback;
        switch (this.id) {
            case 0:
                Intrinsics.checkNotNullParameter(contactModelTypeToken, "backEvent");
                OnBackPressedDispatcher dialogClick = this.dispatcher;
                ArrayDeque backStack = dialogClick.callbacks;
                // Starting the iterator at getSize() places it after the last element, so
                // previous() walks from the most recently added callback to the oldest. For
                // example, with callbacks [A enabled, B disabled], B is skipped and A is found.
                ListIterator listIterator = backStack.listIterator(backStack.getSize());
                while (true) {
                    if (listIterator.hasPrevious()) {
                        found = listIterator.previous();
                        if (((OnBackPressedCallback) found).enabled) {
                            break;
                        }
                    } else {
                        // The deque is exhausted without an enabled callback, so null becomes the
                        // result.
                        found = null;
                        break;
                    }
                }
                OnBackPressedCallback backCallback2 = (OnBackPressedCallback) found;
                // An earlier callback that is still current is cancelled before it is replaced by
                // the one just found.
                if (dialogClick.currentCallback != null) {
                    dialogClick.cancelCurrent();
                }
                dialogClick.currentCallback = backCallback2;
                return;
            default:
                Intrinsics.checkNotNullParameter(contactModelTypeToken, "backEvent");
                OnBackPressedDispatcher onBackPressedDispatcher = this.dispatcher;
                // The search runs only when no callback is current; otherwise this branch returns
                // without reading the deque.
                if (onBackPressedDispatcher.currentCallback == null) {
                    ArrayDeque backStack2 = onBackPressedDispatcher.callbacks;
                    ListIterator listIterator2 = backStack2.listIterator(backStack2.getSize());
                    while (true) {
                        if (listIterator2.hasPrevious()) {
                            Object previous = listIterator2.previous();
                            if (((OnBackPressedCallback) previous).enabled) {
                                backCallback = (OnBackPressedCallback) previous;
                                break;
                            }
                        } else {
                            backCallback = null;
                            break;
                        }
                    }
                    OnBackPressedCallback prevCallback = backCallback;
                }
                return;
        }
    }

    /**
     * Both ids go through handleBackEvent. The argument must be a BackEventCompat, or the cast
     * throws before any work is done.
     */
    @Override // functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            case 0:
                handleBackEvent((BackEventCompat) obj);
                return unit;
            default:
                handleBackEvent((BackEventCompat) obj);
                return unit;
        }
    }
}
