package app.util.striped;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Striped;

public final class StripedSupplier implements Supplier {
  public final int mode;
  public final int stripeCount;

  /**
   * Arguments come in (stripeCount, mode) order. Mode 0 selects Striped.c; any other value selects
   * Striped.a.
   */
  public StripedSupplier(int stripeCount, int mode) {
    this.mode = mode;
    this.stripeCount = stripeCount;
  }

  @Override
  public final Object get() {
    switch (mode) {
      case 0:
        return Striped.c(stripeCount);
      default:
        return Striped.a(stripeCount);
    }
  }
}
