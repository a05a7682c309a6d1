/*
 * Shared Volley error listener that hides the progress indicator and shows a long toast saying the
 * server could not be reached. It uses RequestQueueHolder.appContext, which must already be set
 * when an error arrives.
 */
package app.dialogs;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class EmptyHolder implements Response.ErrorListener {
   public static final EmptyHolder INSTANCE = new EmptyHolder();

   @Override
   public void onErrorResponse(VolleyError error) {
      app.util.AdHelper.hideProgress();
      // Sunucuya ulaşılamadı ya da hata döndü
      Toast.makeText(RequestQueueHolder.appContext, "TDK'ya ulaşılamadı! Lütfen daha sonra tekrar deneyin.", Toast.LENGTH_LONG).show();
   }
}
