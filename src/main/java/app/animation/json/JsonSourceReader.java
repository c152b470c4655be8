package app.animation.json;

/**
 * Shape this code reads: the JSON reader that reads from a source.
 */
public abstract class JsonSourceReader extends JsonReader {
}
