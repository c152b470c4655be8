/*
 * Provider whose kind decides the source of get's value. Kind 0 casts the argument to a String for
 * ComponentDiscovery; any other kind casts it to a FirebaseApp for FirebaseInstallations. A wrong
 * argument type only fails at get, with a ClassCastException.
 */
package components;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class SwitchProvider implements Provider {
    public final Object argument;
    public final int kind;

    public SwitchProvider(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object get() {
        final int kind = this.kind;
        final Object argument = this.argument;
        return kind == 0 ? ComponentDiscovery.a((String) argument) : FirebaseInstallations.a((FirebaseApp) argument);
    }
}
