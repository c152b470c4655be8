/*
 * Immutable holder for a key class, a value class and a Glide ModelLoaderFactory, all fixed when
 * constructed.
 */
package app.binding;

import com.bumptech.glide.load.model.ModelLoaderFactory;

public final class ClassDescriptor {
  public final Class keyType;
  public final Class valueType;
  public final ModelLoaderFactory binder;

  public ClassDescriptor(Class keyType, Class valueType, ModelLoaderFactory binder) {
    this.keyType = keyType;
    this.valueType = valueType;
    this.binder = binder;
  }
}
