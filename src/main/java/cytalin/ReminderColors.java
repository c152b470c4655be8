package cytalin;

/**
 * The colour choices of a reminder: the colours offered and the position of the chosen one.
 */
public final class ReminderColors {
    public int[] colors;
    public int selectedPosition;

    public ReminderColors(int[] colors, int selectedPosition) {
        this.colors = colors;
        this.selectedPosition = selectedPosition;
    }
}
