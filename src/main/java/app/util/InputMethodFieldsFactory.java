/*
 * A zero-argument Kotlin function whose result depends on id. Id 0 looks up three declared fields
 * of InputMethodManager by reflection, makes them accessible and wraps them in InputMethodFields.
 * It falls back to InputMethodFields.EMPTY when a field is absent. Any other id, including the
 * shared instance built with 1, returns a random Integer.
 */
package app.util;

import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;

public final class InputMethodFieldsFactory extends Lambda implements Function0 {
    public final int id;
    public static final InputMethodFieldsFactory instance = new InputMethodFieldsFactory(1);

    public InputMethodFieldsFactory(int id) {
        super(0);
        this.id = id;
    }

    @Override // functions.Action
    public final Object invoke() {
        switch (this.id) {
            case 0:
                // If any of the three lookups throws NoSuchFieldException, the fields already
                // found are dropped and EMPTY is returned.
                try {
                    Field declaredField = InputMethodManager.class.getDeclaredField("mServedView");
                    declaredField.setAccessible(true);
                    Field declaredField2 = InputMethodManager.class.getDeclaredField("mNextServedView");
                    declaredField2.setAccessible(true);
                    Field declaredField3 = InputMethodManager.class.getDeclaredField("mH");
                    declaredField3.setAccessible(true);
                    return new InputMethodFields(declaredField3, declaredField, declaredField2);
                } catch (NoSuchFieldException ignored) {
                    return InputMethodFields.EMPTY;
                }
            default:
                // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 to
                // 2147483647. The result is at least 65536 and never exceeds Integer.MAX_VALUE.
                return Integer.valueOf(Random.Default.nextInt(2147418112) + 65536);
        }
    }
}
