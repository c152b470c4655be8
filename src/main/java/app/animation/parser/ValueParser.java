package app.animation.parser;

import java.io.IOException;

import app.animation.json.JsonReader;

/**
 * Shape this code reads: reads one value from the reader, scaled.
 */
public interface ValueParser<V> {
    V parse(JsonReader reader, float scale) throws IOException;
}
