package app.util;

import base.BaseComponent;
import kotlin.collections.ArrayDeque;

/**
 * Shape this code reads: the back-press dispatcher. callbacks are in the order added, the newest
 * last; currentCallback is the one a back gesture is in progress for.
 */
public class OnBackPressedDispatcher {
    public final ArrayDeque<OnBackPressedCallback> callbacks = new ArrayDeque<>();
    public OnBackPressedCallback currentCallback;
    /** The component whose back presses this dispatches, set once the component is created. */
    public BaseComponent owner;
    /** Run when no callback is enabled. */
    public Runnable fallback;

    /** Handles a back press: the newest enabled callback takes it, or else the fallback. */
    public void dispatchBack() {
        OnBackPressedCallback handler = null;
        for (int i = callbacks.getSize() - 1; i >= 0; i--) {
            if (callbacks.get(i).enabled) {
                handler = callbacks.get(i);
                break;
            }
        }
        currentCallback = null;
        if (handler != null) {
            handler.handleOnBackPressed();
        } else if (fallback != null) {
            fallback.run();
        }
    }

    /** Ends the back gesture in progress without a back press. */
    public void cancelCurrent() {
        currentCallback = null;
    }
}
