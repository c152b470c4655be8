/*
 * Adapts an object to the platform OnBackInvokedCallback, with id choosing how target is run when
 * back is invoked. Id 0 invokes it as a Kotlin Function0, and id 1 runs it as a Runnable. Any
 * other id calls handleBackInvoked on it as a MaterialBackHandler.
 */
package app.util;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final int id;
    /**
     * This must be of the type that id expects, or onBackInvoked throws ClassCastException.
     */
    public final Object target;

    public BackInvokedCallbackAdapter(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        Object callback = this.target;
        switch (this.id) {
            case 0:
                Intrinsics.checkNotNullParameter(callback, "$onBackInvoked");
                ((Function0) callback).invoke();
                return;
            case 1:
                ((Runnable) callback).run();
                return;
            default:
                ((MaterialBackHandler) callback).handleBackInvoked();
                return;
        }
    }
}
