package b1;

/**
 * Shape that app.task.TaskRunnable kind 1 reads: AutoScrollHelper's clamped scroller (start,
 * delta and stop times, ramp-down length, target speed and its value at a time).
 */
public abstract class a_2 {
    public long e;
    public long f;
    public long g;
    public int i;
    public float d;
    public float h;

    /** The scroll value, 0 to 1, at the given animation time. */
    public abstract float a(long time);
}
