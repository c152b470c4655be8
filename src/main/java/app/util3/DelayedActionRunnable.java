/*
 * Runs a deferred action on its owner: kind 0 deactivates the owner, and any other kind value
 * flushes it. Both fields are fixed at construction.
 */
package app.util3;

public final class DelayedActionRunnable implements Runnable {

    public final int kind;
    public final DelayedActionOwner owner;
    public DelayedActionRunnable(DelayedActionOwner delayedActionOwner, int i) {
        this.kind = i;
        this.owner = delayedActionOwner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.setActive(false);
                return;
            default:
                this.owner.flush();
                return;
        }
    }
}
