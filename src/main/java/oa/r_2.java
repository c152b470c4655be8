/*
 * Resumable frame for s_2.a: it stores the result in j, sets the sign bit of o, and calls the
 * parent's a again. The other fields keep intermediate values between resumptions.
 */
package oa;

import app.coroutine.s0_2;

// continuation for s_2.a
public final class r_2 extends v9.c_2 {
  public Object j;
  public int o;
  public s_2 c;
  public i_2 d;
  public Object i;
  public t_2 f;
  public s0_2 g;
  public final s_2 n;

  public r_2(s_2 parent, t9.d_2 completion) {
    super(completion);
    n = parent;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    j = result;
    o |= Integer.MIN_VALUE;
    return n.a(null, this);
  }
}
