/*
 * Single-method interface f(value, continuation); n_2 implements it and p_2 extends it.
 */
package oa;

public interface i_2 {
  Object f(Object o, t9.d_2 completion);
}
