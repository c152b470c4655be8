package app.lifecycle;

import androidx.lifecycle.Lifecycle;

import app.savedstate.SavedStateRegistry;

/**
 * Shape this code reads: the controller stored in a view model's tags; attaching it marks it
 * attached.
 */
public class SavedStateHandleController {
    public boolean isAttached;

    public void attachToLifecycle(Lifecycle lifecycle, SavedStateRegistry registry) {
        if (isAttached) {
            throw new IllegalStateException("Already attached to lifecycleOwner");
        }
        isAttached = true;
    }
}
