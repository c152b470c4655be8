/*
 * Contract for storing bitmaps and getting them back by width, height and config, with string keys
 * describing each.
 */
package app.bitmappool;

import android.graphics.Bitmap;

public interface BitmapPool {
    void put(Bitmap bitmap);
    Bitmap get(int width, int height, Bitmap.Config config);
    String makeKey(int width, int height, Bitmap.Config config);
    int getSize(Bitmap bitmap);
    String getKey(Bitmap bitmap);
    Bitmap removeLast();
}
