/*
 * Presents eight tip entries. Each tap writes its position into the static selectedIndex and then
 * calls showAd, which shows an interstitial with a ListItemAdCallback built from this activity.
 * The data screen later reads the same static index to pick the tip text. Back uses the shared
 * pattern. If any of screens 2 to 7 is on, it finishes behind a back ad. Otherwise it goes to the
 * exit screen, or it disconnects and closes the task.
 */
package com.renratia.alltipsyug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdConfig;
import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;

import installer.AppInstaller;

public class pppggg_ListActivity extends AppCompatActivity {
    /**
     * Set in onCreate. showAd reads it from the passed instance, so showAd must not be called
     * before onCreate.
     */
    public pppggg_ListActivity activity;
    /**
     * Static, so the value is shared with the data screen and outlives this instance. Only 0 to 7
     * are written, matching the eight entries of the data screen's array.
     */
    public static int selectedIndex = 0;
    public static void showAd(pppggg_ListActivity activity){
        // Uses the instance's activity field as both context and host, and hands the instance
        // itself to the callback.
        AdConfig.getInstance(activity.activity).showInterstitial(activity.activity, new ListItemAdCallback(activity), AdConfig.forwardAdMode);
    }
    @Override
    public final void onBackPressed() {
        // All six step flags are checked because the list can follow any of them. One "on" makes
        // back plain navigation.
        if (AdConfig.activity2Status.equals("on") || AdConfig.activity3Status.equals("on") || AdConfig.activity4Status.equals("on") || AdConfig.activity5Status.equals("on") || AdConfig.activity6Status.equals("on") || AdConfig.activity7Status.equals("on")) {
            AdConfig.getInstance(activity).showBackAd(activity, new AdConfig.AdCallback() {
                @Override
                public void onComplete() {
                    finish();
                }
            }, AdConfig.backAdMode);
        } else {
            // With no step screen enabled, the list is the first content screen and back means
            // leaving.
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
                // Disconnects the VPN before closing every activity in the task.
                pppggg_Connect.disconnectVpn();
                finishAffinity();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pppggg_activity_list);
        activity = this;

        // Reads index 0 of each banner id array, which therefore must not be empty.
        AdConfig.getInstance(this).showBanner(findViewById(R.id.adViewBanner), AdConfig.firstBannerIds[0],
                AdConfig.secondBannerIds[0],
                AdConfig.thirdBannerIds[0],
                AdConfig.fourthBannerIds[0]
        );
        // Preloaded so showAd can display the interstitial when an entry is tapped.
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
        findViewById(R.id.txt1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is stored before the ad starts, so it is already set when the ad
                // callback runs. The same holds for each entry below, in order 0 to 7.
                selectedIndex = 0;
                showAd(activity);
            }
        });

        findViewById(R.id.txt2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 1;
                showAd(activity);
            }
        });

        findViewById(R.id.txt3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 2;
                showAd(activity);
            }
        });

        findViewById(R.id.txt4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 3;
                showAd(activity);
            }
        });

        findViewById(R.id.txt5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 4;
                showAd(activity);
            }
        });

        findViewById(R.id.txt6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 5;
                showAd(activity);
            }
        });

        findViewById(R.id.txt7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 6;
                showAd(activity);
            }
        });

        findViewById(R.id.txt8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 7;
                showAd(activity);
            }
        });
    }
}
