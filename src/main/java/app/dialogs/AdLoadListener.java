package app.dialogs;

import android.app.Activity;

import app.game.ui.GameAdCallback;

import java.util.Objects;

/**
 * Load callbacks for an ad; on success it shows the ad on the stored activity.
 */
public final class AdLoadListener extends c.c.b.b.a.f0.b_2 {
   public final AdManager.AdCallback callback;
   public final Activity activity;

   public AdLoadListener(AdManager.AdCallback callback, Activity activity) {
      this.callback = callback;
      this.activity = activity;
   }

   @Override
   public void a(c.c.b.b.a.o error) {
      // Throws ClassCastException if the callback is not a GameAdCallback, and
      // NullPointerException if it is null.
      Objects.requireNonNull((GameAdCallback)this.callback);
   }

   @Override
   public void b(Object ad) {
      c.c.b.b.a.f0.a_2 loadedAd = (c.c.b.b.a.f0.a_2)ad;
      // Attaches the content callback before showing the ad.
      loadedAd.a(new AdLoadCallback(this));
      loadedAd.b(this.activity, new AdCallbackHolder(this.callback));
   }
}
