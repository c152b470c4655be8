package app.util.striped;

import com.google.common.base.Supplier;
import java.util.concurrent.Semaphore;

public final class StripedSupplier implements Supplier {
  public final int mode;
  public final int stripeCount;

  /**
   * Arguments come in (stripeCount, mode) order. Both modes supply one stripe of a striped
   * semaphore (Striped.semaphore and Striped.lazyWeakSemaphore): a Semaphore with stripeCount permits.
   */
  public StripedSupplier(int stripeCount, int mode) {
    this.mode = mode;
    this.stripeCount = stripeCount;
  }

  @Override
  public final Object get() {
    switch (mode) {
      case 0:
        return new Semaphore(stripeCount);
      default:
        return new Semaphore(stripeCount);
    }
  }
}
