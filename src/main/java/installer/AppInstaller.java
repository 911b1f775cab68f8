/*
 * Builds its promo views in code, with no layout: a tappable strip and an AlertDialog whose
 * Install button goes through openStore. Both read AdConfig.promoPackage at call time, so a
 * changed value shows in the next strip or popup.
 */
package installer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pesonal.adsdk.AdConfig;

/**
 * Promotes the app AdConfig.promoPackage names: a strip at the foot of a screen and a popup, both
 * opening its store page.
 */
public final class AppInstaller {

    /**
     * content is cast to ViewGroup and given FrameLayout params pinned to the bottom, so it should
     * be a FrameLayout such as the screen's content view. The strip lies over what is already
     * there.
     */
    public static void showPromoBanner(final Activity activity, View content) {
        TextView strip = new TextView(activity);
        strip.setText("Get " + AdConfig.promoPackage);
        strip.setGravity(Gravity.CENTER);
        // Padding values are raw pixels, not dp.
        strip.setPadding(16, 24, 16, 24);
        strip.setBackgroundColor(Color.rgb(21, 101, 192));
        strip.setTextColor(Color.WHITE);
        strip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(activity);
            }
        });
        ((ViewGroup) content).addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public static void showPromoPopup(final Activity activity, View content) {
        // Close has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setMessage("Install " + AdConfig.promoPackage + "?")
                .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore(activity);
                    }
                })
                .setNegativeButton("Close", null)
                .show();
    }

    private static void openStore(Activity activity) {
        // Opens the store through a market: link; startActivity throws ActivityNotFoundException
        // when no installed app handles that scheme.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AdConfig.promoPackage)));
    }
}
