package app.metadata;

import java.nio.ByteBuffer;

/**
 * One emoji's metadata record in the flat-buffer of the emoji font: a table at position in buffer,
 * whose fields are found through its vtable.
 */
public final class MetadataItem {
    public final ByteBuffer buffer;
    public final int position;

    public MetadataItem(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /** Offset of field vtableOffset from position, or 0 when the record lacks that field. */
    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        int vtableSize = buffer.getShort(vtable);
        return vtableOffset < vtableSize ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
