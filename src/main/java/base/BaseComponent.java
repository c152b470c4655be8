package base;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shape this code reads: a component (an activity) with a registry of steps to run once it is
 * created.
 */
public abstract class BaseComponent {
    public final Registry registry = new Registry();

    /** The steps registered on a component, run in order by run(). */
    public static final class Registry {
        public final List<Runnable> steps = new CopyOnWriteArrayList<>();

        public void register(Runnable step) {
            steps.add(step);
        }

        public void run() {
            for (Runnable step : steps) {
                step.run();
            }
        }
    }
}
