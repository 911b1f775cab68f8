/*
 * Asks the user whether to leave the app. Yes disconnects the VPN and closes the whole task. No
 * shows an interstitial and then reopens a screen. That screen is the connect screen when the
 * "exit" extra is true, otherwise the privacy screen or the first enabled step screen, falling
 * back to the list. Back is swallowed, so one of the two buttons must be used.
 */
package com.renratia.alltipsyug;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdConfig;
import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;

import installer.AppInstaller;

public class pppggg_Exit extends AppCompatActivity {
    /**
     * Assigned in onCreate and used as the context inside the button callbacks.
     */
    public pppggg_Exit activity;
    // Back is ignored on the exit screen
    @Override
    public final void onBackPressed() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pppggg_activity_exit);
        this.activity = this;
        // Read once and captured by the no-button callback. A missing extra yields false, which is
        // what the other screens send, since they pass no extras.
        boolean exit = getIntent().getBooleanExtra("exit", false);
        // Only index 0 of each banner id array is read.
        AdConfig.getInstance(this).showBanner(findViewById(R.id.adViewBanner), AdConfig.firstBannerIds[0],
                AdConfig.secondBannerIds[0],
                AdConfig.thirdBannerIds[0],
                AdConfig.fourthBannerIds[0]
        );
        AdConfig.getInstance(this).loadInterstitial(this, AdConfig.firstInterstitialIds[0],
                AdConfig.secondInterstitialIds[0],
                AdConfig.thirdInterstitialIds[0],
                AdConfig.fourthInterstitialIds[0]
        );

        // Only the promo popup is shown here, no promo banner.
        AppInstaller.showPromoPopup(this, getWindow().getDecorView().findViewById(android.R.id.content));

        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdConfig.getInstance(activity).showInterstitial(activity, new AdConfig.AdCallback() {
                    @Override
                    public void onComplete() {
                        // A missing key reads as false. So until the privacy button screen stores
                        // true, the privacy screen is offered whenever its flag is "on".
                        Boolean isFirstTime = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("isFirstTime", false);
                        Intent intent = new Intent(activity, pppggg_ListActivity.class);
                        // Branches are tested in order and the first match wins. For example, with
                        // exit false, isFirstTime true, screen 2 "off" and screen 3 "on", the
                        // Activity3 screen opens. If nothing matches, the list intent stays.
                        if (exit) {
                            intent = new Intent(activity, pppggg_Connect.class);
                        } else if (!isFirstTime && AdConfig.privacyScreenStatus.equals("on")) {
                            intent = new Intent(activity, pppggg_Privacy_button.class);
                        } else if (AdConfig.activity2Status.equals("on")) {
                            intent = new Intent(activity, pppggg_Activity2.class);
                        } else if (AdConfig.activity3Status.equals("on")) {
                            intent = new Intent(activity, pppggg_Activity3.class);
                        } else if (AdConfig.activity4Status.equals("on")) {
                            intent = new Intent(activity, pppggg_Activity4.class);
                        } else if (AdConfig.activity5Status.equals("on")) {
                            intent = new Intent(activity, pppggg_Activity5.class);
                        } else if (AdConfig.activity6Status.equals("on")) {
                            intent = new Intent(activity, pppggg_Activity6.class);
                        } else if (AdConfig.activity7Status.equals("on")) {
                            intent = new Intent(activity, pppggg_Activity7.class);
                        }
                        startActivity(intent);

                        // Finished so this screen is not left on the back stack under the reopened
                        // screen.
                        finish();
                    }
                }, AdConfig.forwardAdMode);
            }
        });

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Yes exits at once with no ad, disconnecting first and then closing all
                    // activities in the task.
                    pppggg_Connect.disconnectVpn();
                    finishAffinity();

            }
        });
    }
}
