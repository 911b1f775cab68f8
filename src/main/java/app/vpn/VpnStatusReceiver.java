/*
 * Acts only on the VPN service's connected broadcast. It stops the screen's pending server switch
 * and closes the shared loading dialog. The first time only, it picks the next screen from
 * AdConfig's switches and the isFirstTime preference.
 */
package app.vpn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.pesonal.adsdk.AdConfig;
import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;
import com.renratia.alltipsyug.pppggg_Activity2;
import com.renratia.alltipsyug.pppggg_Activity3;
import com.renratia.alltipsyug.pppggg_Activity4;
import com.renratia.alltipsyug.pppggg_Activity5;
import com.renratia.alltipsyug.pppggg_Activity6;
import com.renratia.alltipsyug.pppggg_Activity7;
import com.renratia.alltipsyug.pppggg_ListActivity;
import com.renratia.alltipsyug.pppggg_Privacy_button;

import de.blinkt.openvpn.core.ConnectionStatus;

/**
 * Receives the VPN service's status broadcasts for pppggg_Connect. Once connected, the switch
 * timer is cancelled and the first tip screen opens, once.
 */
public class VpnStatusReceiver extends BroadcastReceiver {
    public final pppggg_Connect activity;
    /**
     * Set on the first connected broadcast and never reset, so one receiver opens at most one
     * screen.
     */
    public boolean opened = false;

    public VpnStatusReceiver(pppggg_Connect activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing status extra or any level other than LEVEL_CONNECTED returns here, so the
        // earlier stages of a connection change nothing.
        if (!ConnectionStatus.LEVEL_CONNECTED.name().equals(intent.getStringExtra("status"))) {
            return;
        }
        this.activity.cancelled = true;
        if (this.activity.switchTask != null) {
            // cancel(false) does not interrupt a switch already running; it only stops one that
            // has not started.
            this.activity.switchTask.cancel(false);
        }
        // Dismissed before the one-time check, so a repeated connected broadcast still clears the
        // dialog.
        pppggg_Connect.loadingDialog.dismiss();
        if (this.opened) {
            return;
        }
        this.opened = true;
        // The order of pppggg_Exit's "no" without the exit extra.
        boolean isFirstTime = PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("isFirstTime", false);
        // The list screen is the fallback when neither the privacy screen nor any of
        // activity2Status to activity7Status is on.
        Class<?> next = pppggg_ListActivity.class;
        // isFirstTime reads false when the preference was never set. Example: an unset preference
        // and privacyScreenStatus "on" give pppggg_Privacy_button. With isFirstTime true, the
        // first of activity2 to activity7 that is "on" wins.
        if (!isFirstTime && AdConfig.privacyScreenStatus.equals("on")) {
            next = pppggg_Privacy_button.class;
        } else if (AdConfig.activity2Status.equals("on")) {
            next = pppggg_Activity2.class;
        } else if (AdConfig.activity3Status.equals("on")) {
            next = pppggg_Activity3.class;
        } else if (AdConfig.activity4Status.equals("on")) {
            next = pppggg_Activity4.class;
        } else if (AdConfig.activity5Status.equals("on")) {
            next = pppggg_Activity5.class;
        } else if (AdConfig.activity6Status.equals("on")) {
            next = pppggg_Activity6.class;
        } else if (AdConfig.activity7Status.equals("on")) {
            next = pppggg_Activity7.class;
        }
        this.activity.startActivity(new Intent(this.activity, next));
    }
}
