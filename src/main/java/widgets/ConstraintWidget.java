package widgets;

/**
 * Shape this code reads: a laid-out widget: its sizing per axis (0 horizontal, 1 vertical), its
 * edges, size, minimum size, offsets and baseline. A resolution of -1 means unresolved.
 */
public class ConstraintWidget {
    public int horizontalResolution = -1;
    public int verticalResolution = -1;
    public DimensionBehaviour[] dimensionBehaviors = { DimensionBehaviour.FIXED, DimensionBehaviour.FIXED };
    public final ConstraintAnchor leftAnchor = new ConstraintAnchor();
    public final ConstraintAnchor topAnchor = new ConstraintAnchor();
    public final ConstraintAnchor rightAnchor = new ConstraintAnchor();
    public final ConstraintAnchor bottomAnchor = new ConstraintAnchor();
    public final ConstraintAnchor baselineAnchor = new ConstraintAnchor();
    public int horizontalOffset;
    public int verticalOffset;
    public int width;
    public int height;
    public int minWidth;
    public int minHeight;
    public int baselineDistance;
    public int visibility;

    public int getWidth() {
        return visibility == 8 ? 0 : width;
    }

    public int getHeight() {
        return visibility == 8 ? 0 : height;
    }
}
