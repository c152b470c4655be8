package app.call.fragment;

import t2.u_2;
import t2.v_2;

/**
 * Only onTransitionEnd acts. Kind 0 does nothing; any other kind requires owner to be an
 * OutgoingCallFragment and activates its callOverlay when present.
 */
public final class SheetTransitionListener implements u_2 {

    public final int kind;
    public final BaseCallFragment owner;

    public SheetTransitionListener(BaseCallFragment incomingCallFragment, int i) {
        this.kind = i;
        this.owner = incomingCallFragment;
    }

    @Override
    public final void onTransitionCancel(v_2 transition) {
    }

    @Override
    public final void onTransitionEnd(v_2 transition) {
        switch (this.kind) {
            case 0:
                break;
            default:
                CallOverlay callOverlay = ((OutgoingCallFragment) owner).callOverlay;
                if (callOverlay != null) {
                    callOverlay.setActive(true);
                }
                break;
        }
    }

    @Override
    public final void onTransitionPause(v_2 transition) {
    }

    @Override
    public final void onTransitionResume(v_2 transition) {
    }

    @Override
    public final void onTransitionStart(v_2 transition) {
    }
}
