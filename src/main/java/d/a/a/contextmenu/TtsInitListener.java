package d.a.a.contextmenu;

import android.speech.tts.TextToSpeech;

import app.util.AdHelper;

import java.util.Locale;

import net.welvivan.turkishdictionary.ContextMenuAddon.ContextMenuActivity;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final ContextMenuActivity activity;
    public final String text;

    public TtsInitListener(final ContextMenuActivity activity, final String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void onInit(final int status) {
        final ContextMenuActivity activity = this.activity;
        final String text = this.text;
        AdHelper.hideProgress();
        // ttsState: 0 = ready, 1 = language not usable, 2 = engine failed
        if (status == TextToSpeech.SUCCESS) {
            final Locale turkish = new Locale("tr");
            final int result = activity.tts.setLanguage(turkish);

            // Results below LANG_AVAILABLE (missing data or not supported) count as unusable, so
            // tts is shut down and dropped.
            if (result >= TextToSpeech.LANG_AVAILABLE) {
                activity.ttsState = 0;
            } else {
                activity.ttsState = 1;
                activity.tts.shutdown();
                // Nulling tts means later speech requests must rely on ttsState rather than the
                // engine.
                activity.tts = null;
            }
        } else {
            activity.ttsState = 2;
            // A start that fails inside the constructor comes before tts is set.
            if (activity.tts != null) activity.tts.shutdown();
            activity.tts = null;
        }
        // Called in every branch, so speakText sees the final ttsState even when setup failed.
        activity.speakText(text);
    }
}
