// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), not the SDK:
// only the public members the app calls; no ads are requested or shown.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /**
     * Only the message can be read here; the SDK class also has getCode and getDomain.
     */
    public String getMessage() {
        return message;
    }
}
