package app.animation.parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.animation.Composition;
import app.animation.json.JsonReader;

/**
 * Shape this code reads: parses the keyframes of one animated property. This shape reads a single
 * static value with the given parser.
 */
public final class KeyframeListParser {
    private KeyframeListParser() {
    }

    public static <T> List<T> parse(JsonReader reader, Composition composition, float scale, ValueParser<T> parser, boolean multiDimensional) throws IOException {
        return Collections.singletonList(parser.parse(reader, scale));
    }
}
