package app.base;

/**
 * Shape this code reads: the marker type that app.util2.AppUtils extends. It declares nothing.
 */
public interface BaseContract {
}
