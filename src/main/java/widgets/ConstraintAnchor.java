package widgets;

import solver.SolverVariable;

/**
 * Shape this code reads: one edge of a widget, its margin and its solver variable.
 */
public class ConstraintAnchor {
    public int margin;
    public SolverVariable solverVariable;
}
