// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package i5;

import java.util.UUID;

/**
 * A VPN profile: b its name, w and v the user name and password.
 */
public class b_2 {
    public String b;
    public String w;
    public String v;
    public UUID d0 = UUID.randomUUID();
    public String remoteHost;
    public int remotePort;
}
