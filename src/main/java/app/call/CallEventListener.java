package app.call;

import android.content.Intent;

/**
 * The call screen as the in-call keypad and the audio-route broadcasts see it.
 */
public interface CallEventListener {
    /** A local "CallAudioRouteChanged" broadcast arrived. */
    void onAudioRouteChanged(Intent intent);
}
