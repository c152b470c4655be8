/*
 * Holds a single shared d_2, created when the class initializes.
 */
package app.registry;

import l9.d_2;

public abstract class DefaultStoreHolder {
  public static final d_2 instance = new d_2();
}
