/*
 * Holds one shared constant array of four ints.
 */
package outline;

public abstract class OutlineAttrs {
    public static final int[] attrs = {2130968808, 2130968809, 2130968810, 2130968811};
}
