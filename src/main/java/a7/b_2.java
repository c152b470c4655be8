package a7;

import java.util.Objects;

/**
 * Shape that app.task.TaskRunnable kind 4 reads: the check that library case makes on its payload
 * before it stops. The payload must be present.
 */
public final class b_2 {
    private b_2() {
    }

    public static void u(Object payload) {
        Objects.requireNonNull(payload);
    }
}
