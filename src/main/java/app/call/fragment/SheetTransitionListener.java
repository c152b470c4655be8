/*
 * Listens to a transition and acts only when it ends. With kind 0 nothing happens; with any other
 * kind, the owner is treated as an OutgoingCallFragment and its callOverlay, if present, is set
 * active. The cancel, pause, resume and start callbacks do nothing.
 */
package app.call.fragment;

import androidx.transition.Transition;

public final class SheetTransitionListener implements Transition.TransitionListener {

    public final int kind;
    public final BaseCallFragment owner;

    public SheetTransitionListener(BaseCallFragment incomingCallFragment, int i) {
        this.kind = i;
        this.owner = incomingCallFragment;
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        switch (this.kind) {
            case 0:
                break;
            default:
                // Any non-zero kind requires the owner to be an OutgoingCallFragment; another
                // BaseCallFragment here throws ClassCastException.
                CallOverlay callOverlay = ((OutgoingCallFragment) owner).callOverlay;
                if (callOverlay != null) {
                    callOverlay.setActive(true);
                }
                break;
        }
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }

    @Override
    public final void onTransitionStart(Transition transition) {
    }
}
