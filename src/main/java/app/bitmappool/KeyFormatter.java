package app.bitmappool;

import android.graphics.Bitmap;

/**
 * Text form of a bitmap pool key: the size in brackets, then the config, e.g. "[4096](ARGB_8888)".
 */
public final class KeyFormatter {
    private KeyFormatter() {
    }

    public static String format(int size, Bitmap.Config config) {
        return "[" + size + "](" + config + ")";
    }
}
