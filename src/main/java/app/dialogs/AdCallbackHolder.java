package app.dialogs;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Wraps an AdManager.AdCallback so it can be passed on as the reward listener of a rewarded ad.
 */
public final class AdCallbackHolder implements OnUserEarnedRewardListener {
   public final AdManager.AdCallback callback;

   public AdCallbackHolder(AdManager.AdCallback callback) {
      this.callback = callback;
   }

   @Override
   public void onUserEarnedReward(RewardItem rewardItem) {
      this.callback.onRewarded();
   }
}
