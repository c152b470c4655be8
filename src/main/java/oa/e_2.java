/*
 * Resumable frame for f_2.f: it stores the result in c, sets the sign bit of f, and calls back
 * into f_2.f.
 */
package oa;

// continuation for f_2.f
public final class e_2 extends v9.c_2 {
  public Object c;
  public int f;
  public final f_2 d;

  public e_2(f_2 owner, t9.d_2 completion) {
    super(completion);
    d = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    c = result;
    f |= Integer.MIN_VALUE;
    return d.f(null, this);
  }
}
