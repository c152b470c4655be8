/*
 * Wraps a w_2 flow and collects it through an f_2 sink that shares a new ba.o_2 holder preset to
 * l.a_2.d. If the upstream suspends, the suspension marker is passed back; otherwise q9.g_2.a is
 * returned.
 */
package oa;

import f1.w_2;

public final class g_2 implements h_2 {
    public final h_2 c;
    public final aa.l_2 d;
    public final aa.p_2 f;

    public g_2(w_2 flow) {
        this.c = flow;
        this.d = h1.a_2.p;
        this.f = f1.r_2.o;
    }

    @Override
    public final Object a(i_2 collector, t9.d_2 completion) {
        ba.o_2 ref = new ba.o_2();
        ref.c = l.a_2.d;
        f_2 sink = new f_2(this, ref, collector);
        Object result = c.a(sink, completion);
        if (result == u9.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return q9.g_2.a;
    }
}
