// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package de.blinkt.openvpn.core;

/**
 * One connection of OpenVPNService.
 */
public class d {
    public boolean stopped = false;

    public void k() {
        stopped = true;
        g_2.v("NOPROCESS", "", 0, k5.d.LEVEL_NOTCONNECTED);
    }
}
