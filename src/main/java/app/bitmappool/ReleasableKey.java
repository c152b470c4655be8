package app.bitmappool;

/**
 * A pool key that goes back to its pool once a lookup no longer needs it.
 */
public interface ReleasableKey {
    void release();
}
