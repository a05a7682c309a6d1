/*
 * Handles the result of a rewarded ad load. Once the ad is loaded, it gets an AdLoadCallback and
 * is shown at once on the stored activity. An AdCallbackHolder passes the earned reward on to the
 * AdCallback's onRewarded.
 */
package app.dialogs;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.game.ui.GameAdCallback;

import java.util.Objects;

public final class AdLoadListener extends RewardedAdLoadCallback {
   public final AdManager.AdCallback callback;
   public final Activity activity;

   public AdLoadListener(AdManager.AdCallback callback, Activity activity) {
      this.callback = callback;
      this.activity = activity;
   }

   @Override
   public void onAdFailedToLoad(LoadAdError error) {
      Objects.requireNonNull((GameAdCallback)this.callback);
   }

   @Override
   public void onAdLoaded(RewardedAd loadedAd) {
      // Set before show, so full-screen events of this ad already have a callback when it appears.
      loadedAd.setFullScreenContentCallback(new AdLoadCallback(this));
      loadedAd.show(this.activity, new AdCallbackHolder(this.callback));
   }
}
