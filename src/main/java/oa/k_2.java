/*
 * Wraps an upstream p_2 and collects it through an m_2 sink built from a new ba.n_2, the collector
 * and the stored t_2. It returns the suspension marker when the upstream suspends, and otherwise
 * q9.g_2.a.
 */
package oa;

import f1.t_2;

public final class k_2 implements h_2 {
    public final h_2 c;
    public final aa.p_2 d;

    public k_2(p_2 upstream, t_2 downstream) {
        this.c = upstream;
        this.d = downstream;
    }

    @Override
    public final Object a(i_2 collector, t9.d_2 completion) {
        ba.n_2 flag = new ba.n_2();
        m_2 sink = new m_2(flag, collector, d);
        Object result = c.a(sink, completion);
        if (result == u9.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return q9.g_2.a;
    }
}
