// Stand-in for Google Mobile Ads, which is not served here: no ad server exists, so every load fails.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String adUnitId) {
        super("No ad server here: no fill for " + adUnitId);
    }
}
