package app.voice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;
import java.util.Locale;

import app.input.InputSession;
import app.store.DependencyHelper;
import app.ui.listeners.CallUiTask;

/**
 * Listens for a spoken command while a call rings (pref voice_recog) through the platform
 * SpeechRecognizer, and hands the recognized phrases to the announcer's session
 * (DependencyHelper.handleCallList matches them against the command words).
 */
public final class VoiceRecognizer implements RecognitionListener {
    /** True from the moment the recognizer is ready for speech until it returns or fails. */
    public static boolean active = false;

    public final Context context;
    public final InputSession session;
    public SpeechRecognizer recognizer;
    public Intent intent;

    public VoiceRecognizer(Context context, InputSession session) {
        this.context = context;
        this.session = session;
    }

    /** Creates the recognizer (when the device has one) and the free-form recognition intent. */
    public void prepare() {
        if (recognizer == null && SpeechRecognizer.isRecognitionAvailable(context)) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(this);
        }
        intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
    }

    /** Starts listening on the main thread (CallUiTask 11). */
    public void start() {
        new Handler(Looper.getMainLooper()).post(new CallUiTask(this, 11));
    }

    public void stop() {
        active = false;
        if (recognizer != null) {
            try {
                recognizer.cancel();
                recognizer.destroy();
            } catch (Exception ignored) {
            }
            recognizer = null;
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        active = true;
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onError(int error) {
        active = false;
    }

    @Override
    public void onResults(Bundle results) {
        active = false;
        ArrayList<String> matches = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches == null || matches.isEmpty()) {
            return;
        }
        ArrayList<String> phrases = new ArrayList<>();
        for (String match : matches) {
            if (match != null) {
                phrases.add(match.trim().toLowerCase(Locale.getDefault()));
            }
        }
        new DependencyHelper(session, null, -1).handleCallList(phrases);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
