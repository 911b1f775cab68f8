/*
 * One-time privacy consent screen. Its next button shows an interstitial, stores isFirstTime as
 * true and opens the first enabled step screen from 2 to 7, or the list if none is on. It then
 * finishes. The stored flag is what lets the exit screen skip this screen later. Back either goes
 * through an exit ad to the exit screen or disconnects and closes the task.
 */
package com.renratia.alltipsyug;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdConfig;
import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;

public class pppggg_Privacy_button extends AppCompatActivity {
    /**
     * Set in onCreate and read by both callbacks as their context.
     */
    public pppggg_Privacy_button activity;

    @Override
    public final void onBackPressed() {
        // There are no step screens below this one, so back always means leaving. The only choice
        // is whether the exit screen is enabled.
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
            // Closes the VPN link before finishAffinity ends all activities in the task.
            pppggg_Connect.disconnectVpn();
            finishAffinity();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pppggg_activity_privacybutton);
        activity = this;

        // Only element 0 of each banner id array is used, so each array must have one.
        AdConfig.getInstance(this).showBanner(findViewById(R.id.adViewBanner), AdConfig.firstBannerIds[0],
                AdConfig.secondBannerIds[0],
                AdConfig.thirdBannerIds[0],
                AdConfig.fourthBannerIds[0]
        );
        // Loaded ahead so the next button's interstitial may already be ready.
        AdConfig.getInstance(this).loadInterstitial(this, AdConfig.firstInterstitialIds[0],
                AdConfig.secondInterstitialIds[0],
                AdConfig.thirdInterstitialIds[0],
                AdConfig.fourthInterstitialIds[0]
        );

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdConfig.getInstance(activity).showInterstitial(activity, new AdConfig.AdCallback() {
                    @Override
                    public void onComplete() {

                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("isFirstTime", true);
                        // commit writes synchronously, so the flag is stored before the next
                        // screen starts. The exit screen reads this key and stops routing here
                        // once it is true.
                        edit.commit();

                        Intent intent = new Intent(activity, pppggg_ListActivity.class);
                        // Same priority as the exit screen without its exit and privacy branches.
                        // For example, with screens 2 and 3 "off" and screen 4 "on", screen 4
                        // opens. With all off, the list intent stays.
                        if (AdConfig.activity2Status.equals("on")) {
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
                        // Finished so back from the next screen cannot return to the consent
                        // screen.
                        finish();
                    }
                }, AdConfig.forwardAdMode);

            }
        });


    }
}
