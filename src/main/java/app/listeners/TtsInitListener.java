package app.listeners;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

import app.util.AdHelper;

/**
 * Seslendirme motoru hazir olunca Turkce dili ayarlar, durumu kaydeder ve metni okur.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {

  public final WordListAdapter owner;
  public final String text;

  /**
   * The progress shown while the engine starts is dismissed whatever the outcome.
   */
  @Override public final void onInit(int status) {
    WordListAdapter o = owner;
    String text = this.text;
    AdHelper.hideProgress();
    if (status == TextToSpeech.SUCCESS) {
      Locale locale = new Locale("tr");
      int result = o.tts.setLanguage(locale);
      // A negative result means Turkish data is missing or unsupported. The state is set to 1 and
      // the engine shut down and dropped.
      if (result >= 0) {
        o.ttsState = 0;
      } else {
        o.ttsState = 1;
        o.tts.shutdown();
        o.tts = null;
      }
    } else {
      // State 2 means the engine failed to start. Either way speakNow still runs, so it must
      // handle a null engine. A start that fails inside the constructor comes before tts is set.
      o.ttsState = 2;
      if (o.tts != null) o.tts.shutdown();
      o.tts = null;
    }
    o.speakNow(text);
  }

  public TtsInitListener(WordListAdapter owner, String text) {
    this.owner = owner;
    this.text = text;
  }
}
