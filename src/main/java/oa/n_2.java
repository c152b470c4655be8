/*
 * Collector that writes the value it receives into the shared holder, then throws
 * AbortFlowException, so at most one value is stored per collection.
 */
package oa;

import kotlinx.coroutines.flow.internal.AbortFlowException;

public final class n_2 implements i_2 {
    public final ba.o_2 c;

    public n_2(ba.o_2 holder) {
        this.c = holder;
    }

    @Override
    public final Object f(Object value, t9.d_2 completion) {
        this.c.c = value;
        throw new AbortFlowException(this);
    }
}
