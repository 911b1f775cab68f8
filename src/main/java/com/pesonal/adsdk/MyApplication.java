/*
 * Application subclass that starts the ad SDKs when the process is created and keeps a static
 * reference to the most recently started activity. onCreate registers this object for activity
 * lifecycle callbacks, starts Google Mobile Ads and AppLovin, then constructs an AppOpenManager.
 * The public static currentActivity field is written only by onActivityStarted and
 * onActivityDestroyed.
 */
package com.pesonal.adsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.ads.MobileAds;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onActivityStarted, and cleared when that activity is destroyed, so it can still hold
     * an activity that has stopped.
     */
    public static Activity currentActivity;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs right after the base context is attached, so classes in secondary
        // dex files can load before onCreate and the SDK setup it does.
        MultiDex.install(this);
    }

    public final void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/pesonal/adsdk/MyApplication;->onCreate()V");
        // The DexBridge hook runs before super.onCreate, so it sees the application before any of
        // the setup below.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        Log.e("MyApplication ", "onCreate");
        // Registered before any SDK starts, so every activity started from then on passes through
        // onActivityStarted and updates currentActivity.
        registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this,new InitListener());
        // The mediation provider is set before initializeSdk is called, so the setting is already
        // in place when AppLovin initializes.
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinInitListener());
        // Built last, after both ad SDKs have been asked to initialize; the instance is not stored
        // here.
        new AppOpenManager(this);
    }
    public final void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        Log.e("onActivityCreated",activity.getLocalClassName());
    }


    public final void onActivityDestroyed(@NonNull Activity activity) {
        Log.e("onActivityDestroyed",activity.getLocalClassName());
        // Identity check: the field is cleared only when the destroyed activity is the one last
        // started, so destroying an older activity keeps a newer reference.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    public final void onActivityPaused(@NonNull Activity activity) {
        Log.e("onActivityPaused",activity.getLocalClassName());
    }
    public final void onActivityResumed(@NonNull Activity activity) {
        Log.e("onActivityResumed",activity.getLocalClassName());
    }
    public final void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        Log.e("omInstanceState",activity.getLocalClassName());

    }
    public final void onActivityStarted(Activity activity) {
        Log.e("onActivityResumed",activity.getLocalClassName());
        currentActivity = activity;
    }
    public final void onActivityStopped(Activity activity) {
        String.valueOf(System.currentTimeMillis());
    }
    /* Listener called when the AppLovin SDK has finished initializing */
    private static class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
        AppLovinInitListener() {
        }

        @Override
        public void onSdkInitialized(AppLovinSdkConfiguration configuration) {

        }
    }
}
