// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The VPN status. Each change goes out as the broadcast de.blinkt.openvpn.VPN_STATUS, with the
 * level's name in "status" and the state in "detailstatus", once OpenVPNService has started.
 */
public class VpnStatus {
    public static Context context;
    private static ConnectionStatus level = ConnectionStatus.LEVEL_NOTCONNECTED;

    public static boolean isVPNActive() {
        return level == ConnectionStatus.LEVEL_CONNECTED;
    }

    public static void updateStateString(String state, String message, int resId, ConnectionStatus newLevel) {
        level = newLevel;
        Log.i("OpenVPN", state + " " + message);
        if (context != null) {
            Intent intent = new Intent("de.blinkt.openvpn.VPN_STATUS");
            intent.setPackage(context.getPackageName());
            intent.putExtra("status", newLevel.name());
            intent.putExtra("detailstatus", state);
            context.sendBroadcast(intent);
        }
    }

    public static void logError(int resId) {
        Log.e("OpenVPN", "error, resource " + resId);
    }
}
