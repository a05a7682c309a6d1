package app.dialogs;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plays the word's recording from the pronunciation service's answer, or says there is none.
 */
public final class NamedContext implements Response.Listener<String> {
   public final String name;
   public final Context context;

   public NamedContext(String name, Context context) {
      this.name = name;
      this.context = context;
   }

   // The answer lists the spellings of the word; the one with a sound code is played
   @Override
   public void onResponse(String response) {
      try {
         JSONArray entries = new JSONArray(response);
         for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (name.equals(entry.optString("sozu")) && !entry.optString("seskod").isEmpty()) {
               MediaPlayer player = new MediaPlayer();
               player.setDataSource(app.util.AdHelper.tdkUrl(context) + "ses/" + entry.getString("seskod") + ".wav");
               player.setOnPreparedListener(new PlayerStartListener(player));
               player.prepareAsync();
               return;
            }
         }
      } catch (Exception e) {
         // no playable sound in the answer
      }
      app.util.AdHelper.hideProgress();
      Toast.makeText(context, "'" + name + "' için ses kaydı bulunamadı.", Toast.LENGTH_LONG).show();
   }
}
