// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not the SDK:
// only the public members the app calls; no ads are requested or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration requestConfiguration;

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        // The configuration is only stored here; the SDK applies it to later ad requests.
        requestConfiguration = configuration;
    }

    /** Reports completion to the listener on the main thread, as the SDK does. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {});
            }
        });
    }
}
