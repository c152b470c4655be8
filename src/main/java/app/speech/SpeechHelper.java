package app.speech;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/**
 * Text-to-speech for the caller-name announcer. Text asked for before the engine is ready is
 * spoken once it is; listener hears when each utterance ends.
 */
public final class SpeechHelper implements TextToSpeech.OnInitListener {
    public TextToSpeech tts;
    public UtteranceProgressListener listener;
    public boolean ready = false;
    public String pendingText;

    public SpeechHelper(Context context, UtteranceProgressListener listener) {
        this.listener = listener;
        this.tts = new TextToSpeech(context.getApplicationContext(), this);
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS || tts == null) {
            return;
        }
        try {
            tts.setLanguage(Locale.getDefault());
        } catch (Exception ignored) {
        }
        if (listener != null) {
            tts.setOnUtteranceProgressListener(listener);
        }
        ready = true;
        if (pendingText != null) {
            String text = pendingText;
            pendingText = null;
            speak(text);
        }
    }

    /** Speaks text on the music stream, replacing anything still being spoken. */
    public void speak(String text) {
        if (tts == null || text == null) {
            return;
        }
        if (!ready) {
            pendingText = text;
            return;
        }
        Bundle params = new Bundle();
        params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_MUSIC);
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, params, "caller_name");
    }
}
