package app.task2;

/**
 * Shape this code reads: the base of a menu presenter's saved state. It declares nothing.
 */
public abstract class MenuPresenterBase {
}
