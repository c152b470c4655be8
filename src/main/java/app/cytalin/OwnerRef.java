package app.cytalin;

import s5.OwnerHolder;

/**
 * Holds the ReminderFragment it was built with; the reference never changes.
 */
public final class OwnerRef implements OwnerHolder {

    public final ReminderFragment owner;

    public OwnerRef(ReminderFragment owner) {
        this.owner = owner;
    }
}
