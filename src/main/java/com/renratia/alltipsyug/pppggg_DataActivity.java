/*
 * Shows the text of one tip, chosen by the static selectedIndex that the list screen sets before
 * opening this screen. It adds the usual banner, preloaded interstitial and promo views. Back
 * always shows a back ad and then finishes, returning to the list.
 */
package com.renratia.alltipsyug;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AdConfig;

import installer.AppInstaller;

public class pppggg_DataActivity extends AppCompatActivity {
    public pppggg_DataActivity activity;
    /**
     * Eight string ids in tap order. The list screen writes indexes 0 to 7, and index 3, for
     * example, shows tip4.
     */
    public int[] stringIds = {
            R.string.tip1, R.string.tip2, R.string.tip3, R.string.tip4, R.string.tip5, R.string.tip6, R.string.tip7, R.string.tip8
    };
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pppggg_activity_data);
        activity = this;

        // Reads element 0 of each id array, so each array must be non-empty.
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

        AppInstaller.showPromoBanner(this, getWindow().getDecorView().findViewById(android.R.id.content));
        AppInstaller.showPromoPopup(this, getWindow().getDecorView().findViewById(android.R.id.content));

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The layout must contain a TextView with this id, or the cast and setText fail.
        TextView textView = findViewById(R.id.text);
        // Looks up the id from the shared static index. An index outside 0 to 7 throws
        // ArrayIndexOutOfBoundsException.
        textView.setText(getString(stringIds[pppggg_ListActivity.selectedIndex]));
    }

    @Override
    public final void onBackPressed() {
        // Has no exit branch, unlike the other screens, so back from a tip always lands on the
        // screen below after the ad.
        AdConfig.getInstance(activity).showBackAd(activity, new AdConfig.AdCallback() {
            @Override
            public void onComplete() {
                finish();
            }
        }, AdConfig.backAdMode);
    }
}
