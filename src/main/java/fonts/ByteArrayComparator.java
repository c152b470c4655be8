package fonts;

import java.util.Comparator;

/**
 * Orders byte arrays (certificate signatures) by length, then byte by byte, so two sorted lists
 * can be compared pairwise. Kind 0 is the only kind.
 */
public final class ByteArrayComparator implements Comparator<byte[]> {
    public final int kind;

    public ByteArrayComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(byte[] left, byte[] right) {
        if (left.length != right.length) {
            return left.length - right.length;
        }
        for (int i = 0; i < left.length; i++) {
            if (left[i] != right[i]) {
                return left[i] - right[i];
            }
        }
        return 0;
    }
}
