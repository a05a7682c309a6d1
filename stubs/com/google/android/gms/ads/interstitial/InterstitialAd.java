// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not the SDK:
// only the public members the app calls; no ads are requested or shown.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private InterstitialAd() {
    }

    /** Hands a loaded ad to the callback on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Loading always succeeds here, while the SDK can call onAdFailedToLoad instead.
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    /** Nothing is drawn and no callback runs; the showing is logged (tag "Ads"). */
    public void show(Activity activity) {
        Log.i("Ads", "interstitial shown on " + activity.getClass().getSimpleName());
    }
}
