package app.savedstate;

/**
 * Shape this code reads: the saved-state registry as AppUtils uses it, which asks it to recreate
 * the saved-state handles after the next recreation of its owner.
 */
public interface SavedStateRegistry {
    void runOnNextRecreation();
}
