package app.bitmappool;

import java.util.ArrayDeque;

/**
 * Keeps released keys for reuse, up to 20 of them; a key released beyond that is dropped.
 */
public class KeyPool {
    public final ArrayDeque<ReleasableKey> keys = new ArrayDeque<>(20);

    public void recycle(ReleasableKey key) {
        if (keys.size() < 20) {
            keys.offer(key);
        }
    }
}
