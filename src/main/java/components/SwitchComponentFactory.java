/*
 * Lets one class stand in for several Firebase component factories. On each create call, the kind
 * given at construction picks which static Component method gets the stored argument and the
 * container. Kinds 0 to 3 each map to their own method, and any other value falls through to a
 * fifth.
 */
package components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class SwitchComponentFactory implements ComponentFactory {
    public final int kind;
    public final Object argument;

    public SwitchComponentFactory(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final Object create(ComponentContainer container) {
        final int kind = this.kind;
        Object argument = this.argument;
        return switch (kind) {
            case 0 -> Component.d(argument, container);
            case 1 -> Component.a(argument, container);
            case 2 -> Component.b(argument, container);
            case 3 -> Component.e(argument, container);
            default -> Component.c(argument, container);
        };
    }
}
