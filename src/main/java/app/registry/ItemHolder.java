/*
 * Holds a single shared i_2, created when the class initializes.
 */
package app.registry;

import l9.i_2;

public abstract class ItemHolder {
  public static final i_2 instance = new i_2();
}
