package cytalin;

/**
 * The colour choices of a reminder: the colours offered and the position of the chosen one.
 */
public final class CytaLinModel {
    public int[] colors;
    public int selectedPosition;

    public CytaLinModel(int[] colors, int selectedPosition) {
        this.colors = colors;
        this.selectedPosition = selectedPosition;
    }
}
