package pathdata;

/**
 * Shape this code reads: set when the character that ended a number also starts the next one.
 */
public final class PathParseState {
    public boolean forceBreak;
}
