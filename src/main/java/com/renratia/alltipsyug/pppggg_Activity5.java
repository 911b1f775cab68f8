/*
 * Screen in the numbered chain that, when created, shows a banner, preloads an interstitial and
 * adds promo views. Its start button shows that interstitial and forwards to Activity6 or
 * Activity7, whichever is enabled first, or else to the list screen. Back finishes this screen
 * after a back ad when any of Activity2 to Activity4 is enabled. Otherwise it takes the exit ad
 * and exit screen, or calls disconnectVpn and closes the task, depending on exitScreenStatus.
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

public class pppggg_Activity5 extends AppCompatActivity {
    /**
     * Assigned this in onCreate and used as the Context inside the anonymous callbacks; it is null
     * before then.
     */
    public pppggg_Activity5 host;

    // Starts an activity after logging the call for SafeDK.
    private static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is skipped instead of being passed to startActivity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


    public final void onBackPressed() {
        // Any enabled earlier screen forwarded here without finishing, so after the back ad,
        // finish returns to the nearest one still in the stack. With all three switches off, there
        // is no earlier screen to return to.
        if (AdConfig.activity2Status.equals("on") || AdConfig.activity3Status.equals("on") || AdConfig.activity4Status.equals("on")) {
            AdConfig.getInstance(this.host).showBackAd(this.host, new AdConfig.AdCallback() {
                public void onComplete() {
                    pppggg_Activity5.this.finish();
                }
            }, AdConfig.backAdMode);
        } else if (!AdConfig.exitScreenStatus.equals("on")) {
            // disconnectVpn is called before finishAffinity closes this activity and the rest of
            // its task.
            pppggg_Connect.disconnectVpn();
            finishAffinity();
        } else {
            AdConfig.getInstance(this.host).showExitAd(new AdConfig.AdCallback() {
                public void onComplete() {
                    Intent intent = new Intent(pppggg_Activity5.this.host, pppggg_Exit.class);
                    startActivityLogged(pppggg_Activity5.this, intent);
                    // The exit screen is started first, then this screen finishes.
                    pppggg_Activity5.this.finish();
                }
            });
        }
    }


    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pppggg_custome_activity5);
        this.host = this;
        // Index 0 of each banner ID array is used, so an empty array would throw here.
        AdConfig.getInstance(this).showBanner((ViewGroup) findViewById(R.id.ad_view_container), AdConfig.firstBannerIds[0], AdConfig.secondBannerIds[0], AdConfig.thirdBannerIds[0], AdConfig.fourthBannerIds[0]);
        // Preloaded so the start button's showInterstitial call can show it.
        AdConfig.getInstance(this).loadInterstitial(this, AdConfig.firstInterstitialIds[0], AdConfig.secondInterstitialIds[0], AdConfig.thirdInterstitialIds[0], AdConfig.fourthInterstitialIds[0]);
        AppInstaller.showPromoBanner(this, getWindow().getDecorView().findViewById(android.R.id.content));
        AppInstaller.showPromoPopup(this, getWindow().getDecorView().findViewById(android.R.id.content));
        findViewById(R.id._back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pppggg_Activity5.this.onBackPressed();
            }
        });
        ((LinearLayout) findViewById(R.id.start)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdConfig.getInstance(pppggg_Activity5.this.host).showInterstitial(pppggg_Activity5.this.host, new AdConfig.AdCallback() {
                    public void onComplete() {
                        Intent intent;
                        // activity6Status is checked before activity7Status, so when both are
                        // "on", Activity6 opens. With both off, the list screen opens; this screen
                        // is not finished in either case.
                        if (AdConfig.activity6Status.equals("on")) {
                            intent = new Intent(pppggg_Activity5.this.host, pppggg_Activity6.class);
                        } else if (AdConfig.activity7Status.equals("on")) {
                            intent = new Intent(pppggg_Activity5.this.host, pppggg_Activity7.class);
                        } else {
                            intent = new Intent(pppggg_Activity5.this.host, pppggg_ListActivity.class);
                        }
                        startActivityLogged(pppggg_Activity5.this, intent);
                    }
                }, AdConfig.forwardAdMode);
            }
        });
    }
}
