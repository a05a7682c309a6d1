/*
 * Sets the adapter's engine to Turkish (tr-TR) once text-to-speech initialisation finishes with
 * any status other than -1, the TextToSpeech.ERROR value.
 */
package app.listeners;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

public final class FavoriteTtsInitListener implements TextToSpeech.OnInitListener {
   public final void onInit(int status) {
      FavoriteListAdapter adapter = this.adapter;
      if (status != -1) {
         Locale locale = new Locale("tr", "TR");
         adapter.tts.setLanguage(locale);
      }
   }

   public FavoriteTtsInitListener(FavoriteListAdapter favoriteListAdapter) {
      this.adapter = favoriteListAdapter;
   }

   public final FavoriteListAdapter adapter;
}
