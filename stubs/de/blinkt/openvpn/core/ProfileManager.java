// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.HashMap;

import de.blinkt.openvpn.VpnProfile;

/**
 * The profile store, by UUID.
 */
public class ProfileManager {
    private static ProfileManager instance;
    public final HashMap<String, VpnProfile> profiles = new HashMap<>();

    public static ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }
}
