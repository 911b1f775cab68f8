// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package g1;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class z_2 {
    public static SharedPreferences e(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
