/*
 * One screen in a chain of numbered screens. When created, it shows a banner, preloads an
 * interstitial and adds promo views. It offers privacy, share, rate and start actions. Privacy and
 * start both go through the interstitial before navigating. Start forwards to the first of
 * Activity4 to Activity7 whose AdConfig status is "on", or else to the list screen. Back depends
 * on whether activity2Status is "on": if it is, a back ad is shown and this screen finishes; if
 * not, back follows the same exit logic as Activity2.
 */
package com.renratia.alltipsyug;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdConfig;
import com.safedk.android.utils.Logger;
import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;

import installer.AppInstaller;

public class pppggg_Activity3 extends AppCompatActivity {
    /**
     * Set to this in onCreate and used as the Context inside the anonymous listeners and ad
     * callbacks; it stays null until onCreate runs.
     */
    public pppggg_Activity3 host;

    // Starts an activity after logging the call for SafeDK.
    private static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is ignored instead of being passed to startActivity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public final void onBackPressed() {
        // Activity2 forwards here without finishing itself, so when its switch is "on", finishing
        // this screen after the back ad returns to it.
        if (AdConfig.activity2Status.equals("on")) {
            AdConfig.getInstance(this.host).showBackAd(this.host, new AdConfig.AdCallback() {
                public void onComplete() {
                    pppggg_Activity3.this.finish();
                }
            }, AdConfig.backAdMode);
        } else if (!AdConfig.exitScreenStatus.equals("on")) {
            pppggg_Connect.disconnectVpn();
            finishAffinity();
        } else {
            AdConfig.getInstance(this.host).showExitAd(new AdConfig.AdCallback() {
                public void onComplete() {
                    Intent intent = new Intent(pppggg_Activity3.this.host, pppggg_Exit.class);
                    // The exit screen is started before finish, so a screen is already launched as
                    // this one closes.
                    startActivityLogged(pppggg_Activity3.this, intent);
                    pppggg_Activity3.this.finish();
                }
            });
        }
    }


    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pppggg_custome_activity3);
        this.host = this;
        // Index 0 of each banner ID array is used, so every array needs at least one element.
        AdConfig.getInstance(this).showBanner((ViewGroup) findViewById(R.id.ad_view_container), AdConfig.firstBannerIds[0], AdConfig.secondBannerIds[0], AdConfig.thirdBannerIds[0], AdConfig.fourthBannerIds[0]);
        // The interstitial loaded here is the one the privacy and start buttons show later.
        AdConfig.getInstance(this).loadInterstitial(this, AdConfig.firstInterstitialIds[0], AdConfig.secondInterstitialIds[0], AdConfig.thirdInterstitialIds[0], AdConfig.fourthInterstitialIds[0]);
        AppInstaller.showPromoBanner(this, getWindow().getDecorView().findViewById(android.R.id.content));
        AppInstaller.showPromoPopup(this, getWindow().getDecorView().findViewById(android.R.id.content));
        findViewById(R.id._back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pppggg_Activity3.this.onBackPressed();
            }
        });
        ((LinearLayout) findViewById(R.id._privacy)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdConfig.getInstance(pppggg_Activity3.this.host).showInterstitial(pppggg_Activity3.this.host, new AdConfig.AdCallback() {
                    public void onComplete() {
                        // After the interstitial callback completes, the privacy screen opens on
                        // top of this one; this screen stays in the stack.
                        startActivityLogged(pppggg_Activity3.this, new Intent(pppggg_Activity3.this, pppggg_Privacy.class));
                    }
                }, AdConfig.forwardAdMode);
            }
        });
        ((LinearLayout) findViewById(R.id._share)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent shareIntent = new Intent("android.intent.action.SEND");
                    shareIntent.setType("text/plain");
                    // The shared text is the app name, a blank line, a short label and a store
                    // link built from this package's name; for a package named a.b, the link ends
                    // in details?id=a.b.
                    shareIntent.putExtra("android.intent.extra.TEXT", pppggg_Activity3.this.getResources().getString(R.string.app_name) + "\n\nDownload from here :\nhttp://play.google.com/store/apps/details?id=" + pppggg_Activity3.this.getPackageName());
                    // A chooser is used so the user picks the target app. Any exception while
                    // building or starting it shows the short toast below.
                    startActivityLogged(pppggg_Activity3.this, Intent.createChooser(shareIntent, "Share via"));
                } catch (Exception e) {
                    Toast.makeText(pppggg_Activity3.this.host, "Something problem please try again!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((LinearLayout) findViewById(R.id._rate)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The market scheme asks an installed store app to open this package's
                    // listing.
                    Intent i = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + pppggg_Activity3.this.getPackageName()));
                    try {
                        startActivityLogged(pppggg_Activity3.this, i);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(pppggg_Activity3.this.host, " unable to find market app", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e2) {
                }
            }
        });
        ((LinearLayout) findViewById(R.id.start)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AdConfig.getInstance(pppggg_Activity3.this.host).showInterstitial(pppggg_Activity3.this.host, new AdConfig.AdCallback() {
                    public void onComplete() {
                        Intent intent;
                        // The chain starts at Activity4 because this screen is Activity3; the
                        // first switch set to "on" wins. For example, activity4Status "off" with
                        // activity6Status "on" skips Activity5 if its switch is off and opens
                        // Activity6. With all four switches off, the list screen opens.
                        if (AdConfig.activity4Status.equals("on")) {
                            intent = new Intent(pppggg_Activity3.this.host, pppggg_Activity4.class);
                        } else if (AdConfig.activity5Status.equals("on")) {
                            intent = new Intent(pppggg_Activity3.this.host, pppggg_Activity5.class);
                        } else if (AdConfig.activity6Status.equals("on")) {
                            intent = new Intent(pppggg_Activity3.this.host, pppggg_Activity6.class);
                        } else if (AdConfig.activity7Status.equals("on")) {
                            intent = new Intent(pppggg_Activity3.this.host, pppggg_Activity7.class);
                        } else {
                            intent = new Intent(pppggg_Activity3.this.host, pppggg_ListActivity.class);
                        }
                        startActivityLogged(pppggg_Activity3.this, intent);
                    }
                }, AdConfig.forwardAdMode);
            }
        });
    }
}
