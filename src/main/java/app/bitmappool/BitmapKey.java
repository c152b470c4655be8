/*
 * Identifies pooled bitmaps by a size and a Bitmap.Config, with equals and hashCode agreeing so
 * instances can serve as hash keys. size and config are mutable, and release hands the instance
 * back to its KeyPool.
 */
package app.bitmappool;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

public final class BitmapKey implements ReleasableKey {
    public final KeyPool pool;
    public int size;

    /**
     * Changing size or config while the key sits in a hash table would make it unfindable, since
     * both feed hashCode.
     */
    public Bitmap.Config config;

    public BitmapKey(KeyPool keyPool) {
        this.pool = keyPool;
    }

    @Override
    public final void release() {
        this.pool.recycle(this);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof BitmapKey)) {
            return false;
        }
        BitmapKey bitmapKey = (BitmapKey) other;
        return this.size == bitmapKey.size && Util.bothNullOrEqual(this.config, bitmapKey.config);
    }

    @Override
    public final int hashCode() {
        // 31 times size plus the config hash, or 0 for a null config: size 100 with no config
        // gives 3100.
        int i = this.size * 31;
        Bitmap.Config config = this.config;
        return i + (config != null ? config.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return KeyFormatter.format(this.size, this.config);
    }
}
