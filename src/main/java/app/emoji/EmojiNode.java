package app.emoji;

import android.util.SparseArray;

import app.metadata.MetadataItem;

/**
 * A node of the emoji trie walked code point by code point (InputSession): its children by code
 * point, and the emoji that ends here, if any.
 */
public final class EmojiNode {
    public SparseArray<EmojiNode> children;
    public Data data;

    /** The emoji a node completes: its metadata record and code points. */
    public static final class Data {
        public final MetadataItem item;
        public final int[] codepoints;

        public Data(MetadataItem item, int[] codepoints) {
            this.item = item;
            this.codepoints = codepoints;
        }

        public MetadataItem getItem() {
            return item;
        }

        public int getCodepointAt(int index) {
            return codepoints[index];
        }
    }

    /** Adds data under the code points from start on, creating nodes as needed. */
    public void put(Data data, int start) {
        if (start >= data.codepoints.length) {
            this.data = data;
            return;
        }
        if (children == null) {
            children = new SparseArray<>(1);
        }
        EmojiNode child = children.get(data.codepoints[start]);
        if (child == null) {
            child = new EmojiNode();
            children.put(data.codepoints[start], child);
        }
        child.put(data, start + 1);
    }
}
