// Stand-in for Google Mobile Ads, which is not served here: no ad server exists, so every load fails.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
