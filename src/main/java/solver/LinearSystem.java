package solver;

import java.util.ArrayList;
import java.util.List;

/**
 * Shape this code reads: the layout solver as far as AppUtils.resolveMatchConstraint uses it: it
 * makes variables for anchors and fixes them by equalities.
 */
public class LinearSystem {
    public final List<SolverVariable> variables = new ArrayList<>();

    public SolverVariable createObjectVariable(Object anchor) {
        if (anchor == null) {
            return null;
        }
        SolverVariable variable = new SolverVariable(anchor);
        variables.add(variable);
        return variable;
    }

    public void addEquality(SolverVariable variable, int value) {
        variable.value = value;
        variable.fixed = true;
    }
}
