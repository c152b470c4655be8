/*
 * Combines q_2, h_2 and i_2 and declares no members of its own.
 */
package oa;

public interface p_2 extends q_2, h_2, i_2 {}
