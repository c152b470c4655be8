/*
 * Tells setResource whether this target takes Bitmap or Drawable results, fixed at construction.
 */
package image.target;

import androidx.appcompat.widget.AppCompatImageView;

// 0: Bitmap, otherwise: Drawable
public final class ImageTargetVariant extends ImageViewTarget {
    public final int variant;

    public ImageTargetVariant(AppCompatImageView aiv, int i) {
        super(aiv);
        variant = i;
    }
}
