package app.decoding;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * Reads one value (an image's orientation) from a stream with the given header parser and rewinds
 * the stream for the next parser.
 */
public interface StreamParser {
    int decodeStream(ImageHeaderParser decoder) throws IOException;
}
