package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks of the merged Kotlin library code (the name NullChecks came with the renaming):
 * each throws the Kotlin null-check exception that names the parameter or expression.
 */
public final class NullChecks {
    private NullChecks() {
    }

    /** A non-null parameter of a Kotlin function; throws NullPointerException naming it. */
    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** A platform expression that must not be null; throws NullPointerException naming it. */
    public static void checkValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Requires value to be non-null, with message. */
    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }
}
