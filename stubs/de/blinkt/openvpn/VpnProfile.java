// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package de.blinkt.openvpn;

import java.util.UUID;

/**
 * A VPN profile.
 */
public class VpnProfile {
    public String name;
    public String username;
    public String password;
    public UUID uuid = UUID.randomUUID();
    public String remoteHost;
    public int remotePort;
}
