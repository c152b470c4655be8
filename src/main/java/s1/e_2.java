package s1;

/**
 * Told when a view's cancelled animation has been cleaned up (SpeedDialDao's view constructor);
 * a() marks the effect complete.
 */
public interface e_2 {
    void a();
}
