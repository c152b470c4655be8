package app.volley.toolbox;

import java.io.ByteArrayOutputStream;

/**
 * Shape this code reads: an output stream whose first buffer comes from the pool and goes back
 * to it on close.
 */
public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    @Override
    public void close() {
        pool.returnBuf(buf);
        buf = new byte[0];
    }
}
