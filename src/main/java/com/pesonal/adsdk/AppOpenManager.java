/*
 * Registers itself for activity lifecycle callbacks and counts started and stopped activities. It
 * keeps one app-open ad preloaded. When the count falls to zero, the app is marked as in the
 * background. The next start that lifts the count back to one shows the ready ad, then loads
 * another. inBackground starts false, so the first launch never shows the ad.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads an app-open ad and shows it over MyApplication.currentActivity when the app comes back to
 * the foreground, that is when an activity starts after all of them had stopped.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private AppOpenAd appOpenAd;
    /**
     * Started minus stopped activities; it is zero only when every started activity has stopped.
     */
    private int startedActivities = 0;
    private boolean inBackground = false;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    private void fetchAd() {
        AppOpenAd.load(this.application, AdConfig.appOpenId, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load is only logged; the next try comes on the next return to the
                // foreground.
                Log.e("AppOpenManager", error.getMessage());
            }
        });
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        this.startedActivities++;
        // Only the first start after a full stop goes on; starts within a running app pass through
        // here.
        if (this.startedActivities != 1 || !this.inBackground) {
            return;
        }
        this.inBackground = false;
        // With no ad ready, this return shows nothing and starts a load for the next one.
        if (this.appOpenAd == null) {
            fetchAd();
            return;
        }
        this.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Cleared and reloaded once dismissed, because a shown app-open ad is not shown
                // again.
                appOpenAd = null;
                fetchAd();
            }
        });
        // The ad shows over MyApplication.currentActivity, not over the activity passed in.
        this.appOpenAd.show(MyApplication.currentActivity);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        this.startedActivities--;
        if (this.startedActivities == 0) {
            this.inBackground = true;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
