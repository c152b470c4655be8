/*
 * Runnable posted for a CallListController. Kinds 0 and 1 call its timer start and stop hooks. Any
 * other kind carries out the controller's current task type. Each ringing-tone step schedules the
 * next one, so the controller loops between starting and stopping the tone for as long as its
 * handler and session stay non-null.
 */
package app.call;

import android.os.Handler;

import com.zentarel.phonecontacts.addressbook.BoloApplication;

import app.input.InputSession;

import app.announce.CallListController;
import app.audio.AudioSettings;
import app.voice.VoiceRecognizer;
import prefs.PrefsManager;

public final class TimerTaskRunnable implements Runnable {
    public final int kind;
    public final CallListController owner;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.onTimerStart();
                return;
            case 1:
                owner.onTimerStop();
                return;
            default:
                // Alternates between playing the ringing tone and listening for a voice answer
                if ((Handler) owner.handler != null) {
                    TimerTaskType taskType = (TimerTaskType) owner.taskType;
                    if (taskType == TimerTaskType.TimerHandlerTaskSpeakUpName) {
                        owner.speakUpName();
                    } else if (taskType == TimerTaskType.TimerHandlerTaskStartRingingTone) {
                        InputSession session = (InputSession) owner.session;
                        if (session != null) {
                            // A positive session color is passed to applyVolume as given, while
                            // zero or a negative value skips the volume call. The stop step
                            // follows 3000 ms later.
                            if (session != null && session.color > 0) {
                                AudioSettings.applyVolume(session.color, BoloApplication.instance);
                            }
                            owner.scheduleTask(TimerTaskType.TimerHandlerTaskStopRingingTone, 3000);
                        }
                    } else if (taskType == TimerTaskType.TimerHandlerTaskStopRingingTone) {
                        InputSession session = (InputSession) owner.session;
                        if (session != null) {
                            // Listening starts only when the voice_recog preference is on and the
                            // session has no recognizer mode or no recognizer is active. Either
                            // way the ringing restarts after 4000 ms, giving a 7 s cycle: 3 s from
                            // start to stop and 4 s from stop to start.
                            if (PrefsManager.getInstance().getBoolean("voice_recog") && ((VoiceRecognizer) session.mode != null ? !VoiceRecognizer.active : true)) {
                                owner.startListening();
                            }
                            owner.scheduleTask(TimerTaskType.TimerHandlerTaskStartRingingTone, 4000);
                        }
                    }
                }
                return;
        }
    }

    public TimerTaskRunnable(CallListController callListController, int i) {
        kind = i;
        owner = callListController;
    }
}
