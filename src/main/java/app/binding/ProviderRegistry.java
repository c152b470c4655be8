package app.binding;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import component.ComponentBinding;
import component.ComponentSpec;
import collection.ComponentStore;
import resolver.DefaultResolver;

public final class ProviderRegistry {
  /**
   * Built once when the class loads and shared by every registry instance, not rebuilt for each
   * one.
   */
  public static final ComponentSpec defaultComponent;

  static {
    // One Object-to-Object binding with no decoders, wrapped in a component spec
    ComponentBinding componentBinding =
        new ComponentBinding(
            Object.class,
            Object.class,
            Object.class,
            Collections.emptyList(),
            new DefaultResolver(),
            null);

    defaultComponent =
        new ComponentSpec(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(componentBinding),
            null);
  }

  public final ComponentStore registry = new ComponentStore();
  /**
   * Holds null until something is stored; each instance owns its own store and its own slot.
   */
  public final AtomicReference pending = new AtomicReference();
}
