package app.internal;

import app.handle.TaskHandle;

/**
 * Shape this code reads: the handle returned when nothing was scheduled; disposing it does nothing.
 */
public enum EmptyHandle implements TaskHandle {
    INSTANCE;

    @Override
    public void dispose() {
    }
}
