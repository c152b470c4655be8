/*
 * Resumable frame for c_2.b: it stores the result in d, sets the sign bit of g, and calls back
 * into c_2.b.
 */
package oa;

// continuation for c_2.b
public final class b_2 extends v9.c_2 {
  public Object d;
  public int g;
  public na.p_2 c;
  public final c_2 f;

  public b_2(c_2 owner, t9.d_2 completion) {
    super(completion);
    f = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    d = result;
    g |= Integer.MIN_VALUE;
    return f.b(null, this);
  }
}
