/*
 * Resumable frame for e3.b_2.t: it stores the result in i, sets the sign bit of j, and calls that
 * method again with null, null and false.
 */
package oa;

// continuation for e3.b_2.t
public final class j_2 extends v9.c_2 {
  public Object i;
  public int j;
  public i_2 c;
  public na.r_2 d;
  public na.a_2 f;
  public boolean g;

  public j_2(t9.d_2 completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    i = result;
    j |= Integer.MIN_VALUE;
    return e3.b_2.t(null, null, false, this);
  }
}
