package v1;

/**
 * Shape that app.task.TaskRunnable kind 5 reads: the LiveData parts behind postValue (the data lock,
 * the pending value, the not-set marker and the value setter), which the library keeps private.
 */
public abstract class b0_2 {
    public static final Object k = new Object();
    public final Object a = new Object();
    public volatile Object f;

    /** Sets the value on the main thread and notifies observers. */
    public abstract void h(Object value);
}
