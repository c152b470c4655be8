/*
 * Connects a Kotlin no-argument function to the platform back-invocation API. createCallback wraps
 * the function in an adapter whose mode 0 invokes it. The register and unregister methods cast
 * their untyped arguments to the platform dispatcher and callback types before delegating.
 */
package app.util;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class BackCallbackHelper {
    /**
     * The class holds no other fields, so one shared object serves all callers.
     */
    public static final BackCallbackHelper instance = new BackCallbackHelper();

    public final OnBackInvokedCallback createCallback(Function0 action) {
        Intrinsics.checkNotNullParameter(action, "onBackInvoked");
        return new BackInvokedCallbackAdapter(action, 0);
    }

    /**
     * The arguments are typed Object. If either one is not of the platform type, the cast throws
     * ClassCastException after the null checks pass.
     */
    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority, (OnBackInvokedCallback) callback);
    }

    public final void unregisterCallback(Object dispatcher, Object callback) {
        Intrinsics.checkNotNullParameter(dispatcher, "dispatcher");
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }
}
