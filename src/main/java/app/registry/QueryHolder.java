/*
 * Holds a single shared q_2, created when the class initializes.
 */
package app.registry;

import l9.q_2;

public abstract class QueryHolder {
  public static final q_2 instance = new q_2();
}
