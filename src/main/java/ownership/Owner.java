package ownership;

/**
 * The owner side of MultiRunnable kind 6 (a task that only fails); it carries nothing.
 */
public final class Owner {
}
