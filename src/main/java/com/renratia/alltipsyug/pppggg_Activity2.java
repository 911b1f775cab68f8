/*
 * Screen that, when created, shows a banner, preloads an interstitial and adds promo views. Its
 * start button then shows that interstitial and forwards to a later screen. AdConfig's static
 * status strings, each compared with "on", decide both where start leads and what back does. Here
 * back never returns to an earlier screen: it shows an exit ad followed by the exit screen, or it
 * calls disconnectVpn and closes the task.
 */
package com.renratia.alltipsyug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdConfig;
import com.safedk.android.utils.Logger;
import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;

import installer.AppInstaller;

public class pppggg_Activity2 extends AppCompatActivity {
    /**
     * Set to this in onCreate and used as the Context for ad calls and intents inside the
     * anonymous callbacks; it is null until onCreate has run.
     */
    public pppggg_Activity2 host;

    // Starts an activity after logging the call for SafeDK.
    private static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped rather than passed to startActivity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    public final void onBackPressed() {
        // The comparison is exact and case-sensitive, so any value other than "on", such as "On"
        // or "off", takes the path without an exit screen.
        if (!AdConfig.exitScreenStatus.equals("on")) {
            // disconnectVpn is called before finishAffinity closes this activity and every
            // activity below it in the same task.
            pppggg_Connect.disconnectVpn();
            finishAffinity();
            return;
        }
        AdConfig.getInstance(this.host).showExitAd(new AdConfig.AdCallback() {
            public void onComplete() {
                Intent intent = new Intent(pppggg_Activity2.this.host, pppggg_Exit.class);
                startActivityLogged(pppggg_Activity2.this, intent);
                // finish comes after startActivity, so the exit screen is already launched when
                // this screen closes.
                pppggg_Activity2.this.finish();
            }
        });
    }


    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pppggg_custome_activity2);
        this.host = this;
        // Index 0 of each of the four banner ID arrays is passed, so each array must hold at least
        // one element or this line throws.
        AdConfig.getInstance(this).showBanner((ViewGroup) findViewById(R.id.ad_view_container), AdConfig.firstBannerIds[0], AdConfig.secondBannerIds[0], AdConfig.thirdBannerIds[0], AdConfig.fourthBannerIds[0]);
        // Preloaded here so that the start button's showInterstitial call has an ad ready to show
        // later.
        AdConfig.getInstance(this).loadInterstitial(this, AdConfig.firstInterstitialIds[0], AdConfig.secondInterstitialIds[0], AdConfig.thirdInterstitialIds[0], AdConfig.fourthInterstitialIds[0]);
        AppInstaller.showPromoBanner(this, getWindow().getDecorView().findViewById(android.R.id.content));
        AppInstaller.showPromoPopup(this, getWindow().getDecorView().findViewById(android.R.id.content));
        findViewById(R.id._back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pppggg_Activity2.this.onBackPressed();
            }
        });
        ((LinearLayout) findViewById(R.id.start)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdConfig.getInstance(pppggg_Activity2.this.host).showInterstitial(pppggg_Activity2.this.host, new AdConfig.AdCallback() {
                    public void onComplete() {
                        Intent intent;
                        // The first switch set to "on" wins: with activity3Status "off" and
                        // activity4Status "on", Activity4 opens even if activity5Status is also
                        // "on". With all five switches off, the list screen opens. This screen is
                        // not finished, so back from the next screen can come back here.
                        if (AdConfig.activity3Status.equals("on")) {
                            intent = new Intent(pppggg_Activity2.this.host, pppggg_Activity3.class);
                        } else if (AdConfig.activity4Status.equals("on")) {
                            intent = new Intent(pppggg_Activity2.this.host, pppggg_Activity4.class);
                        } else if (AdConfig.activity5Status.equals("on")) {
                            intent = new Intent(pppggg_Activity2.this.host, pppggg_Activity5.class);
                        } else if (AdConfig.activity6Status.equals("on")) {
                            intent = new Intent(pppggg_Activity2.this.host, pppggg_Activity6.class);
                        } else if (AdConfig.activity7Status.equals("on")) {
                            intent = new Intent(pppggg_Activity2.this.host, pppggg_Activity7.class);
                        } else {
                            intent = new Intent(pppggg_Activity2.this.host, pppggg_ListActivity.class);
                        }
                        startActivityLogged(pppggg_Activity2.this, intent);
                    }
                }, AdConfig.forwardAdMode);
            }
        });
    }
}
