/*
 * Receives the Google Mobile Ads initialization callback and does nothing with the returned
 * status.
 */
package com.pesonal.adsdk;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitListener implements OnInitializationCompleteListener {
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
