/*
 * Receives the floating head's two button actions: primary for back-to-call and secondary for
 * end-call.
 */
package app.call;

public interface OverlayCallback {
    public void onPrimaryAction();

    public void onSecondaryAction();
}
