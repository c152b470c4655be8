/*
 * Single-method interface that takes an i_2 and a continuation; g_2 and k_2 implement it.
 */
package oa;

public interface h_2 {
  Object a(i_2 sink, t9.d_2 completion);
}
