package app.cytalin;

import s5.OwnerHolder;

/**
 * Holds the StartupState it was built with; the reference never changes.
 */
public final class OwnerRef implements OwnerHolder {

    public final StartupState owner;

    public OwnerRef(StartupState owner) {
        this.owner = owner;
    }
}
