/*
 * Builds one shared Glide LoadPath from Object to Object when the class loads; it wraps a single
 * DecodePath that has no decoders and uses a UnitTranscoder. Each instance also carries its own
 * map and atomic slot.
 */
package app.binding;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import androidx.collection.ArrayMap;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public final class ProviderRegistry {
  public static final LoadPath defaultComponent;

  static {
    // One Object-to-Object binding with no decoders, wrapped in a component spec
    DecodePath componentBinding =
        new DecodePath(
            Object.class,
            Object.class,
            Object.class,
            Collections.emptyList(),
            new UnitTranscoder(),
            null);

    defaultComponent =
        new LoadPath(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(componentBinding),
            null);
  }

  /**
   * Each instance starts with an empty ArrayMap and an AtomicReference holding null until
   * something sets it.
   */
  public final ArrayMap registry = new ArrayMap();
  public final AtomicReference pending = new AtomicReference();
}
