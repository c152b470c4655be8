package buffer;

/**
 * Shape this code reads: ascending int keys beside their values; values.length is the number of
 * entries in use.
 */
public class KeyValueArray {
    public int[] keys;
    public Object[] values;
}
