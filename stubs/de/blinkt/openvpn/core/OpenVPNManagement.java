// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package de.blinkt.openvpn.core;

/**
 * One connection of OpenVPNService.
 */
public class OpenVPNManagement {
    public boolean stopped = false;

    public void stopVPN() {
        stopped = true;
        VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
    }
}
