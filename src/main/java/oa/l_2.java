/*
 * Resumable frame for m_2.f: it stores the result in f, sets the sign bit of i, and calls the
 * parent's f again.
 */
package oa;

// continuation for m_2.f
public final class l_2 extends v9.c_2 {
  public Object f;
  public int i;
  public Object d;
  public m_2 c;
  public final m_2 g;

  public l_2(m_2 parent, t9.d_2 completion) {
    super(completion);
    g = parent;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    f = result;
    i |= Integer.MIN_VALUE;
    return g.f(null, this);
  }
}
