package app.animation.parser

import app.animation.json.JsonReader

// Shape this code reads: the value parsers AppUtils passes to KeyframeListParser.

/** A float, scaled. */
public object FloatValueParser : ValueParser<Float> {
    override fun parse(reader: JsonReader, scale: Float): Float = reader.nextDouble().toFloat() * scale
}

/** A length in dp, scaled to pixels. */
public object DpValueParser : ValueParser<Float> {
    override fun parse(reader: JsonReader, scale: Float): Float = reader.nextDouble().toFloat() * scale
}

/** A whole number, read unscaled. */
public object UnscaledValueParser : ValueParser<Int> {
    override fun parse(reader: JsonReader, scale: Float): Int = Math.round(reader.nextDouble()).toInt()
}
