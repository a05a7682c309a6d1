/*
 * Full-screen content callback for a rewarded ad; it only stores the AdLoadListener that installed
 * it.
 */
package app.dialogs;

import com.google.android.gms.ads.FullScreenContentCallback;

public class AdLoadCallback extends FullScreenContentCallback {
   public final AdLoadListener owner;

   public AdLoadCallback(AdLoadListener owner) {
      this.owner = owner;
   }
}
