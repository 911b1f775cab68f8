package com.renratia.alltipsyug;

import android.content.Intent;

import com.pesonal.adsdk.AdConfig;

/**
 * Opens the tip page of the list's selectedIndex once the list's ad is done.
 */
public final class ListItemAdCallback implements AdConfig.AdCallback {
    public final pppggg_ListActivity activity;

    public ListItemAdCallback(pppggg_ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        this.activity.startActivity(new Intent(this.activity, pppggg_DataActivity.class));
    }
}
