// Stand-in for Google Mobile Ads, which is not served here: no ad server exists, so every load fails.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
