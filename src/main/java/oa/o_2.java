/*
 * Resumable frame for e3.b_2.v: it stores the result in f, sets the sign bit of g, and calls that
 * method again.
 */
package oa;

// continuation for e3.b_2.v
public final class o_2 extends v9.c_2 {
  public Object f;
  public int g;
  public n_2 d;
  public ba.o_2 c;

  public o_2(t9.d_2 completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    f = result;
    g |= Integer.MIN_VALUE;
    return e3.b_2.v(null, this);
  }
}
