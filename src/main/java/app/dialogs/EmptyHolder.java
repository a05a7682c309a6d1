package app.dialogs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Single shared instance; the class has no state.
 */
public final class EmptyHolder implements Response.ErrorListener {
   public static final EmptyHolder INSTANCE = new EmptyHolder();

   @Override
   public void onErrorResponse(VolleyError error) {
      app.util.AdHelper.hideProgress();
   }
}
