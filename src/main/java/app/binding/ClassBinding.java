/*
 * Immutable pair of a class and a Glide Encoder, both set once by the constructor.
 */
package app.binding;

import com.bumptech.glide.load.Encoder;

public final class ClassBinding {
  public final Class type;
  public final Encoder binding;

  public ClassBinding(Class type, Encoder binding) {
    this.type = type;
    this.binding = binding;
  }
}
