/*
 * Produces an object from a Firebase ComponentRegistrar each time get is called. Kind 0 passes the
 * registrar to a static ComponentRuntime method; any other kind passes it to a
 * ComponentRuntime.Builder method instead.
 */
package components;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.inject.Provider;

public final class RegistrarProvider implements Provider {
    public final int kind;
    public final ComponentRegistrar registrar;

    public RegistrarProvider(ComponentRegistrar registrar, int kind) {
        this.kind = kind;
        this.registrar = registrar;
    }

    @Override
    public final Object get() {
        final int kind = this.kind;
        final ComponentRegistrar registrar = this.registrar;
        if (kind == 0) {
            return ComponentRuntime.b(registrar);
        }
        return ComponentRuntime.Builder.a(registrar);
    }
}
