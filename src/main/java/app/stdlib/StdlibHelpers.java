package app.stdlib;

import java.util.concurrent.TimeUnit;

import kotlin.time.DurationUnit;

/**
 * Shape this code reads: the Kotlin standard library's duration helpers that AppUtils calls.
 */
public final class StdlibHelpers {
    /** Largest millisecond value a Duration holds. */
    public static final long MAX_MILLIS = Long.MAX_VALUE / 2 - 1;

    private StdlibHelpers() {
    }

    /** Converts value from one unit to another, saturating at Long.MIN_VALUE/MAX_VALUE. */
    public static long convertDurationUnitOverflow(long value, DurationUnit sourceUnit, DurationUnit targetUnit) {
        return TimeUnit.valueOf(targetUnit.name()).convert(value, TimeUnit.valueOf(sourceUnit.name()));
    }

    /** Clamps a millisecond value into the range a Duration holds. */
    public static long coerceMillis(long millis) {
        return Math.max(-MAX_MILLIS, Math.min(MAX_MILLIS, millis));
    }
}
