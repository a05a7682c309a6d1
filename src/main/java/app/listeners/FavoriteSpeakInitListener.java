package app.listeners;

import android.speech.tts.TextToSpeech;

import java.util.Locale;
import java.util.Objects;

/**
 * Finishes text-to-speech setup for one pending text and records the outcome in ttsStatus.
 */
public final class FavoriteSpeakInitListener implements TextToSpeech.OnInitListener {
    public final FavoriteListAdapter adapter;
    public final String text;

    @Override
    public final void onInit(int i) {
        FavoriteListAdapter favoriteListAdapter = this.adapter;
        String str = this.text;
        // Fails fast on a null adapter, before the progress dialog is closed.
        Objects.requireNonNull(favoriteListAdapter);
        // The progress dialog closes on every outcome.
        app.util.AdHelper.hideProgress();
        // Zero is TextToSpeech.SUCCESS; any other code leaves ttsStatus at 2 and shuts the engine
        // down (if the constructor has already returned it) and drops it.
        if (i == 0) {
            // A language-only locale lets the engine pick any Turkish voice.
            Locale locale = new Locale("tr");
            // A negative setLanguage result means Turkish is missing or unsupported, so ttsStatus
            // becomes 1 and the engine is shut down and dropped.
            if (favoriteListAdapter.tts.setLanguage(locale) >= 0) {
                favoriteListAdapter.ttsStatus = 0;
                // The text is spoken only once the language has been accepted.
                favoriteListAdapter.speakText(str);
                return;
            }
            favoriteListAdapter.ttsStatus = 1;
            favoriteListAdapter.tts.shutdown();
            favoriteListAdapter.tts = null;
            return;
        }
        favoriteListAdapter.ttsStatus = 2;
        if (favoriteListAdapter.tts != null) favoriteListAdapter.tts.shutdown();
        favoriteListAdapter.tts = null;
    }

    /**
     * One listener per text to speak. ttsStatus ends at 0 when ready, 1 when Turkish is missing,
     * and 2 when init failed.
     */
    public FavoriteSpeakInitListener(FavoriteListAdapter favoriteListAdapter, String str) {
        this.adapter = favoriteListAdapter;
        this.text = str;
    }
}
