// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package k5;

import android.content.Context;
import android.content.Intent;

import de.blinkt.openvpn.core.OpenVPNService;

public class n_2 {
    public static final String PROFILE_UUID = "de.blinkt.openvpn.profileUUID";

    /**
     * Starts OpenVPNService for this profile, which must be in the store of l_2.
     */
    public static void c(i5.b_2 profile, Context context) {
        Intent intent = new Intent(context, OpenVPNService.class);
        intent.putExtra(PROFILE_UUID, profile.d0.toString());
        context.startService(intent);
    }
}
