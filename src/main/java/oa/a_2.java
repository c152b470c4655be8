/*
 * Resumable frame for w_2.a: it stores the resumed result, sets the sign bit of g, and calls w_2.a
 * again with itself.
 */
package oa;

import f1.w_2;

// continuation for w_2.a
public final class a_2 extends v9.c_2 {
  public Object d;
  public int g;
  public pa.l_2 c;
  public final w_2 f;

  public a_2(w_2 owner, t9.d_2 completion) {
    super(completion);
    f = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    d = result;
    g |= Integer.MIN_VALUE;
    return f.a(null, this);
  }
}
