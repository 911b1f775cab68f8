/*
 * Builds an intermediate step screen with a banner, an interstitial loaded ahead of use and promo
 * views. Its start button shows an interstitial and then opens the list screen, or screen 7 when
 * that screen's remote flag is "on". Back has three outcomes. If any of screens 2 to 5 is enabled,
 * it shows a back ad and finishes. Otherwise it shows an exit ad and moves to the exit screen, or
 * it disconnects the VPN and closes the task. The activity field is set in onCreate and read by
 * every callback.
 */
package com.renratia.alltipsyug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdConfig;
import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;

import installer.AppInstaller;

public class pppggg_Activity6 extends AppCompatActivity {
    /**
     * Holds this so the anonymous callbacks can pass the activity as a context without writing the
     * outer-class this.
     */
    public pppggg_Activity6 activity;
    @Override
    public final void onBackPressed() {
        // Flags are compared as exact strings, so any value other than "on" counts as off. When an
        // earlier step screen is on, back only finishes after the back ad and returns to the
        // screen below.
        if (AdConfig.activity2Status.equals("on") || AdConfig.activity3Status.equals("on") || AdConfig.activity4Status.equals("on") || AdConfig.activity5Status.equals("on")) {
            AdConfig.getInstance(activity).showBackAd(activity, new AdConfig.AdCallback() {
                @Override
                public void onComplete() {
                    finish();
                }
            }, AdConfig.backAdMode);
        } else {
            // No earlier step screen is enabled, so back here means leaving the app.
            if (AdConfig.exitScreenStatus.equals("on")) {
                AdConfig.getInstance(activity).showExitAd(new AdConfig.AdCallback() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(activity, pppggg_Exit.class);
                        startActivity(intent);
                        finish();
                    }
                });
            } else {
                // Without an exit screen, back drops the VPN link and then closes every activity
                // in the task.
                pppggg_Connect.disconnectVpn();
                finishAffinity();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pppggg_activity_6);
        activity = this;

        // Only index 0 of each of the four id arrays is passed, so each array needs at least one
        // entry or this throws.
        AdConfig.getInstance(this).showBanner(findViewById(R.id.adViewBanner), AdConfig.firstBannerIds[0],
                AdConfig.secondBannerIds[0],
                AdConfig.thirdBannerIds[0],
                AdConfig.fourthBannerIds[0]
        );
        // Loaded now so the interstitial for the start button has time to be ready.
        AdConfig.getInstance(this).loadInterstitial(this, AdConfig.firstInterstitialIds[0],
                AdConfig.secondInterstitialIds[0],
                AdConfig.thirdInterstitialIds[0],
                AdConfig.fourthInterstitialIds[0]
        );

        AppInstaller.showPromoBanner(this, getWindow().getDecorView().findViewById(android.R.id.content));
        AppInstaller.showPromoPopup(this, getWindow().getDecorView().findViewById(android.R.id.content));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdConfig.getInstance(activity).showInterstitial(activity, new AdConfig.AdCallback() {
                    @Override
                    public void onComplete() {
                        // The list screen is the default. Screen 7 replaces it only when its flag
                        // is exactly "on", so with the flag "off" the list opens. This screen is
                        // not finished, so back from the next screen returns here.
                        Intent intent = new Intent(activity, pppggg_ListActivity.class);
                        if (AdConfig.activity7Status.equals("on")){
                            intent = new Intent(activity, pppggg_Activity7.class);
                        }
                        startActivity(intent);
                    }
                }, AdConfig.forwardAdMode);
            }
        });
    }
}
