/*
 * Adds a volatile _state field to pa.b_2; the static updater a can read it and compare-and-set it
 * without locks.
 */
package oa;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class t_2 extends pa.b_2 {
  private volatile Object _state;
  // Atomic access to _state.
  public static final AtomicReferenceFieldUpdater a =
      AtomicReferenceFieldUpdater.newUpdater(t_2.class, Object.class, "_state");
}
