package app.binding;

import binding.BindingSpec;

/**
 * Pairs a key class and a value class with the spec that binds them; fields are fixed once built.
 */
public final class ClassDescriptor {
  public final Class keyType;
  public final Class valueType;
  public final BindingSpec binder;

  public ClassDescriptor(Class keyType, Class valueType, BindingSpec binder) {
    this.keyType = keyType;
    this.valueType = valueType;
    this.binder = binder;
  }
}
