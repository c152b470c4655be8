/*
 * Runs one of three call-audio jobs on its own thread, picked by the mode fixed at construction:
 * turn the speaker on; turn the speaker off and, if it is still on, ask CallService to route audio
 * to a wired headset or earpiece; or run a wrapped Runnable. CallMonitor starts modes 0 and 1. The
 * Runnable constructor always sets mode 2, and any mode other than 0 or 1 takes the
 * wrapped-Runnable path.
 */
package callservice;

import android.telecom.CallAudioState;

import android.content.Context;
import android.media.AudioManager;
import android.os.Process;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.service.CallService;

import app.audio.AudioSettings;

public final class CallAudioTask extends Thread {
    public final int mode;

    public CallAudioTask(int mode) {
        this.mode = mode;
    }

    /**
     * Fixes mode at 2, so run() takes the default branch, which calls super.run() and so runs the
     * wrapped Runnable.
     */
    public CallAudioTask(Runnable mode) {
        super(mode);
        this.mode = 2;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                try {
                    AudioSettings.enableSpeaker(BoloApplication.instance);
                    return;
                } catch (Exception e) {
                    // If enabling the speaker fails, the exception is dropped and the thread just
                    // ends.
                    return;
                }
            case 1:
                try {
                    // The 600 ms pause delays the change. An interruption during the sleep goes to
                    // the outer catch and skips the speaker change entirely.
                    Thread.sleep(600);
                    AudioManager audioManager = (AudioManager) BoloApplication.instance.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setSpeakerphoneOn(false);
                    if (audioManager.isSpeakerphoneOn() && CallService.instance != null) {
                        // Speaker is still on; force the route to wired headset or earpiece
                        try {
                            CallService.instance.setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE);
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Sets this thread's priority to 9 before running the target. A task built with
                // the int constructor has no target, so super.run() does nothing.
                Process.setThreadPriority(9);
                super.run();
                return;
        }
    }
}
