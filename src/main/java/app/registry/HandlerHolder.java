/*
 * Holds a single shared h_2, created when the class initializes.
 */
package app.registry;

import l9.h_2;

public abstract class HandlerHolder {
  public static final h_2 instance = new h_2();
}
