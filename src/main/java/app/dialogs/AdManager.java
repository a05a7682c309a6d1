package app.dialogs;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Static state: initState is -1 before initialize, 0 once started, 1 once already complete;
 * loadingState 1 means a request is in flight; nextRequestTime blocks requests until that
 * millisecond.
 */
public class AdManager {
   public static int initState = -1;
   public static int loadingState;
   public static long nextRequestTime;

   public static void initialize(Activity ctx) {
      // Only the first call does any work, so later calls return at once.
      if (initState == -1) {
         initState = 0;
         ArrayList<String> testDeviceIds = new ArrayList<>();
         TestDeviceIdList deviceIdList = new TestDeviceIdList();
         testDeviceIds.clear();
         testDeviceIds.addAll(deviceIdList);

         MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build());

         // AdStateListener sets initState to 1 once the SDK reports that initialization is complete.
         AdStateListener initListener = AdStateListener.INSTANCE;
         MobileAds.initialize(ctx, initListener);
      }
   }

   public static void loadAd(final Activity ctx) {
      // Requests are blocked for five minutes after a success or a frequency-cap error.
      if (nextRequestTime > 0L && nextRequestTime > System.currentTimeMillis()) {
         return;
      }

      // Only one load can run at a time; loadingState is reset in every callback and when the
      // load call fails.
      if (loadingState != 0) {
         return; // eğer reklam yükleniyorsa bekle
      }
      else {
         loadingState = 1;
         initialize(ctx);

         AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

         InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
               if (error.getMessage().contains("Frequency cap reached")) {
                  long currentTime = System.currentTimeMillis();
                  // For example, an error at 10:00 blocks requests until 10:05.
                  nextRequestTime = TimeUnit.MINUTES.toMillis(5L) + currentTime;
               }
               loadingState = 0; // yüklenmiyor
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
               ad.show(ctx);
               loadingState = 0; // yüklenmiyor

               long currentTime = System.currentTimeMillis();
               nextRequestTime = TimeUnit.MINUTES.toMillis(5L) + currentTime;
            }
         };

         String GOOGLE_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

         try {
            InterstitialAd.load(ctx, GOOGLE_AD_UNIT_ID, request, callback);
         } catch (Exception e) {
            // A failed call clears loadingState so the next loadAd can retry.
            Log.e("AdManager", "#007 Could not call remote method.", e);
            loadingState = 0;
         }
      }
   }

   /**
    * Told when the user has earned the reward of a rewarded ad (see AdCallbackHolder).
    */
   public interface AdCallback {
      void onRewarded();
   }
}
