// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not the SDK:
// only the public members the app calls; no ads are requested or shown.
package com.google.android.gms.ads.initialization;

/**
 * The SDK interface also declares getAdapterStatusMap.
 */
public interface InitializationStatus {
}
