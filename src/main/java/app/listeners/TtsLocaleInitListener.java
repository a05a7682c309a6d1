/*
 * Once the adapter's speech engine reports that it has started, sets its language to Turkish for
 * Turkey; on ERROR the language is left unset and nothing is reported.
 */
package app.listeners;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Seslendirme motoru acilinca dili Turkce olarak ayarlar
 */
public final class TtsLocaleInitListener implements TextToSpeech.OnInitListener {

  public final OppositeSynonymsAdapter owner;

  @Override public final void onInit(int status) {
    OppositeSynonymsAdapter o = owner;
    if (status != TextToSpeech.ERROR) {
      Locale locale = new Locale("tr", "TR");
      o.tts.setLanguage(locale);
    }
  }

  public TtsLocaleInitListener(OppositeSynonymsAdapter owner) {
    this.owner = owner;
  }
}
