/*
 * Keeps the app's screen switches, ad modes and ad unit ids as static strings, and shares one
 * instance that loads and shows AdMob ads. Banners and interstitials each walk an id array. A
 * failed load moves on to the next id, and the chain ends without notice after the last. A loaded
 * interstitial stays on the instance until showInterstitial takes it, so one preload serves
 * whichever screen asks next.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The app's ad settings and ad calls. Each ad is asked for with up to four ad unit ids, tried in
 * that order until one loads.
 */
public class AdConfig {
    // "on" turns a screen on.
    public static String activity2Status = "on";
    public static String activity3Status = "on";
    public static String activity4Status = "on";
    public static String activity5Status = "on";
    public static String activity6Status = "on";
    public static String activity7Status = "on";
    public static String privacyScreenStatus = "on";
    public static String exitScreenStatus = "on";
    // "on" shows the interstitial on forward and back moves.
    public static String forwardAdMode = "on";
    public static String backAdMode = "on";
    public static String[] firstBannerIds = {"banner-1"};
    public static String[] secondBannerIds = {"banner-2"};
    public static String[] thirdBannerIds = {"banner-3"};
    public static String[] fourthBannerIds = {"banner-4"};
    public static String[] firstInterstitialIds = {"interstitial-1"};
    public static String[] secondInterstitialIds = {"interstitial-2"};
    public static String[] thirdInterstitialIds = {"interstitial-3"};
    public static String[] fourthInterstitialIds = {"interstitial-4"};
    public static String appOpenId = "app-open-1";
    // The app that installer.AppInstaller promotes.
    public static String promoPackage = "com.example.tips";
    // The country whose servers pppggg_Connect sends for look-up, and the server list it loads.
    public static String vpnCountry = "JP";
    public static String serverListUrl = "http://127.0.0.1:8765/servers.csv";

    /**
     * Created lazily on the first getInstance call and never replaced afterwards.
     */
    private static AdConfig instance;
    /**
     * The context last given to getInstance. showExitAd casts it to Activity, so that caller must
     * have been an Activity.
     */
    private Context context;
    /**
     * At most one preloaded interstitial, shared by every screen. A newer load overwrites one not
     * yet shown, and showInterstitial clears it.
     */
    private InterstitialAd interstitialAd;

    public interface AdCallback {
        void onComplete();
    }

    /**
     * The one AdConfig, pointed at this context.
     */
    public static AdConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfig();
        }
        // Overwritten on every call, even when the instance already exists.
        instance.context = context;
        return instance;
    }

    public void showBanner(ViewGroup container, String id1, String id2, String id3, String id4) {
        // Example: if id1 fails and id2 loads, the container shows the id2 banner, and id3 and id4
        // are never requested.
        loadBanner(container, new String[]{id1, id2, id3, id4}, 0);
    }

    private void loadBanner(final ViewGroup container, final String[] ids, final int index) {
        // Past the last id nothing is shown, and the container keeps whatever views it had.
        if (index == ids.length) {
            return;
        }
        // Each attempt gets a fresh AdView, so a view whose load failed is never reused.
        final AdView adView = new AdView(container.getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ids[index]);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The container is cleared first, so only the banner that loaded is in it.
                container.removeAllViews();
                container.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadBanner(container, ids, index + 1);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadInterstitial(Activity activity, String id1, String id2, String id3, String id4) {
        loadInterstitial(activity, new String[]{id1, id2, id3, id4}, 0);
    }

    private void loadInterstitial(final Activity activity, final String[] ids, final int index) {
        if (index == ids.length) {
            return;
        }
        InterstitialAd.load(activity, ids[index], new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Stored on the shared instance instead of being returned, for the next
                // showInterstitial call from any screen.
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                loadInterstitial(activity, ids, index + 1);
            }
        });
    }

    /**
     * With mode "on" and an interstitial loaded, shows it and completes when it closes; else
     * completes at once.
     */
    public void showInterstitial(Activity activity, final AdCallback callback, String mode) {
        // Read into a local so the field can be cleared before the ad shows.
        InterstitialAd ad = this.interstitialAd;
        // A mode other than "on", or no ad loaded yet, completes at once, so the caller still gets
        // its callback.
        if (!mode.equals("on") || ad == null) {
            callback.onComplete();
            return;
        }
        // Cleared so the ad shows at most once. Until loadInterstitial runs again, later calls
        // complete at once.
        this.interstitialAd = null;
        // Completion follows both a dismissal and a failure to show, so the caller moves on either
        // way.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                callback.onComplete();
            }
        });
        ad.show(activity);
    }

    public void showBackAd(Activity activity, AdCallback callback, String mode) {
        showInterstitial(activity, callback, mode);
    }

    public void showExitAd(AdCallback callback) {
        // Always "on", whatever backAdMode says, and shown over the context last given to
        // getInstance.
        showInterstitial((Activity) this.context, callback, "on");
    }
}
