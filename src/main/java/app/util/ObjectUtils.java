package app.util;

/**
 * Hex text of SHA-256 digests: the digit table and the one shared 64-character buffer that
 * callers fill while holding its lock.
 */
public final class ObjectUtils {
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();
    public static final char[] hexBuffer = new char[64];

    private ObjectUtils() {
    }
}
