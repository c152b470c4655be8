package consent;

/**
 * Pending-purchase settings of the billing client: whether one-time products may complete later
 * (pending). Play Billing requires it to be on.
 */
public final class ConsentParams {
    public boolean enabled;
    public boolean accepted;

    public ConsentParams() {
    }

    public ConsentParams(boolean accepted) {
        this.accepted = accepted;
    }
}
