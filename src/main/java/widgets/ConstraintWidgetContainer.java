package widgets;

/**
 * Shape this code reads: the widget that holds the others.
 */
public class ConstraintWidgetContainer extends ConstraintWidget {
}
