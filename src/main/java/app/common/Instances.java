package app.common;

import app.animation.parser.ValueParser;

/**
 * Shape this code reads: shared parser instances; the default one reads a scaled float.
 */
public final class Instances {
    public static final ValueParser<Float> defaultValueParser = (reader, scale) -> (float) reader.nextDouble() * scale;

    private Instances() {
    }
}
