/*
 * Holds four public int arrays of constants grouped by name, with 7, 8, 12 and 20 entries; the
 * values in each array ascend.
 */
package app.call.res;

// ─────────────────────────────────────────────────────────────────────────────
// Styleable attribute arrays
// ─────────────────────────────────────────────────────────────────────────────

public abstract class StyleableAttrs {
    /**
     * final fixes only the array reference, so any code can still overwrite an element, and every
     * reader of the array would then see the change.
     */
    public static final int[] toolbarAttrs = {
            2130969603,
            2130969604,
            2130969605,
            2130969606,
            2130969607,
            2130969608,
            2130969609
    };

    public static final int[] buttonAttrs = {
            2130969338,
            2130969339,
            2130969340,
            2130969621,
            2130969622,
            2130969623,
            2130969848,
            2130969866
    };

    /**
     * The entries are not evenly spaced, so a position in this array cannot be derived from a
     * value.
     */
    public static final int[] chipAttrs = {
            2130968667,
            2130968939,
            2130969190,
            2130969341,
            2130969342,
            2130969714,
            2130969750,
            2130969751,
            2130969869,
            2130969870,
            2130969871,
            2130969964,
    };

    /**
     * Twenty consecutive values one apart, so the entry at index i equals the first value plus i.
     */
    public static final int[] listAttrs = {
            2130969979,
            2130969980,
            2130969981,
            2130969982,
            2130969983,
            2130969984,
            2130969985,
            2130969986,
            2130969987,
            2130969988,
            2130969989,
            2130969990,
            2130969991,
            2130969992,
            2130969993,
            2130969994,
            2130969995,
            2130969996,
            2130969997,
            2130969998
    };
}
