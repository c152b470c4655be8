package s5;

/**
 * Marks an object that holds the screen part it was made for (app.cytalin.OwnerRef holds the
 * reminder page). Callers use no members of it.
 */
public interface OwnerHolder {
}
