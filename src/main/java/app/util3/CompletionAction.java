package app.util3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.call.OverlayButtonListener;

/**
 * Runs when an animation ends. Kind 3: the floating head has grown over the screen on "back to
 * call", so its window is removed, uncovering the call screen.
 */
public final class CompletionAction extends AnimatorListenerAdapter {
    public final Object owner;
    public final int kind;

    public CompletionAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 3:
                ((OverlayButtonListener) owner).view.remove();
                return;
            default:
                return;
        }
    }
}
