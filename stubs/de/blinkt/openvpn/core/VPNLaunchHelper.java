// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.VpnProfile;

public class VPNLaunchHelper {
    public static final String PROFILE_UUID = "de.blinkt.openvpn.profileUUID";

    /**
     * Starts OpenVPNService for this profile, which must be in ProfileManager's store.
     */
    public static void startOpenVpn(VpnProfile profile, Context context) {
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.putExtra(PROFILE_UUID, profile.uuid.toString());
        context.startService(intent);
    }
}
