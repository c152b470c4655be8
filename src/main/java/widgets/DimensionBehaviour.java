package widgets;

/**
 * Shape this code reads: how a widget is sized on one axis.
 */
public enum DimensionBehaviour {
    FIXED,
    WRAP_CONTENT,
    MATCH_CONSTRAINT,
    MATCH_PARENT
}
