package app.animation.json;

import java.io.IOException;

/**
 * Shape this code reads: the animation JSON reader, as far as the value parsers use it.
 */
public abstract class JsonReader {
    public abstract double nextDouble() throws IOException;
}
