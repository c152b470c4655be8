package viewtags;

/**
 * Shape this code reads: the two view-tag keys TaskRunnable kind 2 uses; -1 turns a step off.
 */
public final class ViewTagHolder {
    public int timestampKey = -1;
    public int clearKey = -1;
}
