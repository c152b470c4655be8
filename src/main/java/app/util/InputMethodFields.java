/*
 * Result type of the InputMethodManager field lookup; EMPTY is the shared instance returned when
 * that lookup fails.
 */
package app.util;

import java.lang.reflect.Field;

public final class InputMethodFields {
    public static final InputMethodFields EMPTY = new InputMethodFields();

    public InputMethodFields() {
    }

    public InputMethodFields(Field field, Field field2, Field field3) {
    }
}
