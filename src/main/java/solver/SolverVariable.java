package solver;

/**
 * Shape this code reads: a variable of the layout solver, made for one anchor; value holds what
 * an equality fixed it to.
 */
public final class SolverVariable {
    public final Object owner;
    public int value;
    public boolean fixed;

    public SolverVariable(Object owner) {
        this.owner = owner;
    }
}
