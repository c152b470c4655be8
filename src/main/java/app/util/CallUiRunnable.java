package app.util;

import app.call.fragment.OutgoingCallFragment;

/**
 * A call-screen step posted to the main thread. Kind 2 (after the second-call bar appears) shows
 * or closes the audio-route chooser of the OutgoingCallFragment target.
 */
public final class CallUiRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public CallUiRunnable(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                OutgoingCallFragment fragment = (OutgoingCallFragment) target;
                if (fragment.bottomControls != null) {
                    fragment.setBottomControlsVisible(flag);
                }
                return;
            }
            default:
                return;
        }
    }
}
