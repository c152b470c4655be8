package app.announce;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.UtteranceProgressListener;
import android.telecom.Call;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.models.CallModel;

import java.util.ArrayList;
import java.util.Locale;

import app.audio.AudioSettings;
import app.call.TimerTaskRunnable;
import app.call.TimerTaskType;
import app.common.AppUtils;
import app.input.InputSession;
import app.speech.SpeechHelper;
import app.voice.VoiceRecognizer;
import prefs.PrefsManager;

/**
 * The caller-name announcer of a ringing call. With caller_name_should_speak on it speaks the
 * caller's name (text-to-speech, ringer turned down meanwhile); then it lets the ringtone play 3 s
 * and, with voice_recog on, listens 4 s for a spoken command, in a loop (TimerTaskRunnable steps on
 * the main looper) until the call stops ringing. The session (InputSession) keeps the ringer mode
 * and volume to restore, the speech helper and the recognizer.
 */
public final class CallListController {
    public Context context;
    public CallModel callModel;
    public Handler handler;
    public TimerTaskType taskType = TimerTaskType.TimerHandlerTaskNone;
    public InputSession session;
    public SpeechHelper speech;
    public VoiceRecognizer recognizer;
    public boolean started = false;
    private final TimerTaskRunnable stepTask = new TimerTaskRunnable(this, 2);

    public CallListController() {
    }

    /**
     * Starts announcing model's call, once, when enable_bolo is on and either the name or the
     * voice command is switched on.
     */
    public void start(Context context, CallModel model) {
        if (started) {
            return;
        }
        PrefsManager prefs = PrefsManager.getInstance();
        if (!prefs.getBoolean("enable_bolo")
                || (!prefs.getBoolean("caller_name_should_speak") && !prefs.getBoolean("voice_recog"))) {
            return;
        }
        this.context = context != null ? context : BoloApplication.instance;
        this.callModel = model;
        started = true;
        handler = new Handler(Looper.getMainLooper());
        handler.post(new TimerTaskRunnable(this, 0));
    }

    /** The first ringing call handed to the InCallService. */
    public void startRinging(Context context, CallModel model) {
        start(context, model);
    }

    /** Follows callModel: a ringing call is announced, any other state stops the announcer. */
    public void refresh() {
        if (callModel == null) {
            return;
        }
        Call call = callModel.getCall();
        if (call == null || call.getState() == Call.STATE_RINGING) {
            start(context, callModel);
        } else {
            stop();
        }
    }

    public void dispatch() {
        refresh();
    }

    /** First step, on the main looper: opens the session and schedules the name or the loop. */
    public void onTimerStart() {
        if (!started) {
            return;
        }
        PrefsManager prefs = PrefsManager.getInstance();
        session = new InputSession(this, this, context);
        if (prefs.getBoolean("voice_recog")) {
            recognizer = new VoiceRecognizer(context, session);
            session.mode = recognizer;
        }
        if (prefs.getBoolean("caller_name_should_speak")) {
            speech = new SpeechHelper(context, new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    Handler h = handler;
                    if (h != null) {
                        h.post(() -> scheduleTask(TimerTaskType.TimerHandlerTaskStartRingingTone, 0));
                    }
                }

                @Override
                public void onError(String utteranceId) {
                    onDone(utteranceId);
                }
            });
            session.format = speech;
            scheduleTask(TimerTaskType.TimerHandlerTaskSpeakUpName, 1000);
        } else {
            scheduleTask(TimerTaskType.TimerHandlerTaskStartRingingTone, 0);
        }
    }

    /** Last step, on the main looper: stops speech and listening and restores the ringer volume. */
    public void onTimerStop() {
        Handler h = handler;
        if (h != null) {
            h.removeCallbacks(stepTask);
        }
        handler = null;
        taskType = TimerTaskType.TimerHandlerTaskNone;
        if (recognizer != null) {
            recognizer.stop();
            recognizer = null;
        }
        InputSession s = session;
        if (s != null) {
            if (speech != null) {
                s.releaseSpeech(speech);
            }
            AudioSettings.applyVolume(s.color, BoloApplication.instance);
        }
        speech = null;
        session = null;
    }

    /** Runs the step type after delay ms, replacing a step still waiting. */
    public void scheduleTask(TimerTaskType type, long delay) {
        Handler h = handler;
        if (h == null) {
            return;
        }
        taskType = type;
        h.removeCallbacks(stepTask);
        h.postDelayed(stepTask, delay);
    }

    /** Turns the ringer down and speaks "<name> is calling". */
    public void speakUpName() {
        if (speech == null) {
            scheduleTask(TimerTaskType.TimerHandlerTaskStartRingingTone, 0);
            return;
        }
        String name = AppUtils.resolveDisplayName(callModel);
        if (name == null || name.isEmpty()) {
            name = AppUtils.resolvePhoneNumber(callModel);
        }
        AudioSettings.applyVolume(1, BoloApplication.instance);
        speech.speak(name + " is calling");
    }

    /** Turns the ringer down and listens for a command, when a recognition service exists. */
    public void startListening() {
        if (recognizer == null || !AppUtils.enabled) {
            return;
        }
        AudioSettings.applyVolume(1, BoloApplication.instance);
        recognizer.start();
    }

    /** Stops the announcer (the call was answered, rejected or ended). */
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        Handler h = handler;
        if (h != null) {
            h.post(new TimerTaskRunnable(this, 1));
        }
    }

    public void cancel() {
        stop();
    }

    /** A voice command was acted on. */
    public void endSession() {
        stop();
    }

    /** The user silenced the ringer. */
    public void silenceRinger() {
        stop();
    }

    /** True when one of the recognized phrases is one of the command words (case ignored). */
    public static boolean sameCommands(ArrayList commands, ArrayList words) {
        if (commands == null || words == null) {
            return false;
        }
        for (Object command : commands) {
            if (command == null) {
                continue;
            }
            String phrase = command.toString().trim().toLowerCase(Locale.getDefault());
            for (Object word : words) {
                if (word != null && phrase.equals(word.toString().trim().toLowerCase(Locale.getDefault()))) {
                    return true;
                }
            }
        }
        return false;
    }
}
