/*
 * Builds the last step screen, wired the same way as the other step screens: banner, preloaded
 * interstitial, promo views and a back button. Its start button always leads to the list screen
 * after an interstitial. Back finishes behind a back ad when any of screens 2 to 6 is enabled.
 * Otherwise it goes to the exit screen, or it disconnects and closes the task.
 */
package com.renratia.alltipsyug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdConfig;
import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;

import installer.AppInstaller;

public class pppggg_Activity7 extends AppCompatActivity {
    /**
     * Set in onCreate and read by the callbacks below as their context.
     */
    public pppggg_Activity7 activity;
    @Override
    public final void onBackPressed() {
        // The check covers screens 2 through 6, one more than screen 6's own back check. A single
        // "on" is enough to treat back as plain navigation.
        if (AdConfig.activity2Status.equals("on") || AdConfig.activity3Status.equals("on") || AdConfig.activity4Status.equals("on") || AdConfig.activity5Status.equals("on") || AdConfig.activity6Status.equals("on")) {
            AdConfig.getInstance(activity).showBackAd(activity, new AdConfig.AdCallback() {
                @Override
                public void onComplete() {
                    finish();
                }
            }, AdConfig.backAdMode);
        } else {
            // Reached only when no earlier step screen is on, so this screen acts as the entry
            // point and back means exit.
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
                // Disconnects before finishAffinity so the VPN is not left running once all
                // activities close.
                pppggg_Connect.disconnectVpn();
                finishAffinity();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pppggg_activity_7);
        activity = this;

        // Each banner id array must hold at least one entry, because only element 0 is read.
        AdConfig.getInstance(this).showBanner(findViewById(R.id.adViewBanner), AdConfig.firstBannerIds[0],
                AdConfig.secondBannerIds[0],
                AdConfig.thirdBannerIds[0],
                AdConfig.fourthBannerIds[0]
        );
        // Preloads the interstitial that the start button shows.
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
                        // Unlike screen 6, there is no further step screen to choose, so the list
                        // screen is the only target.
                        Intent intent = new Intent(activity, pppggg_ListActivity.class);
                        startActivity(intent);
                    }
                }, AdConfig.forwardAdMode);
            }
        });
    }
}
