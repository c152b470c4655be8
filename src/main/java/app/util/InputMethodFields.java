package app.util;

import java.lang.reflect.Field;

import app.common.CallFlags;

public final class InputMethodFields extends CallFlags {
    /**
     * Shared instance returned when the reflective field lookup fails.
     */
    public static final InputMethodFields EMPTY = new InputMethodFields();

    public InputMethodFields() {
    }

    public InputMethodFields(Field field, Field field2, Field field3) {
    }
}
