package app.binding;

import binding.TypeBinding;

/**
 * Pairs a class with its type binding; both fields are set once, at construction.
 */
public final class ClassBinding {
  public final Class type;
  public final TypeBinding binding;

  public ClassBinding(Class type, TypeBinding binding) {
    this.type = type;
    this.binding = binding;
  }
}
