// Stand-in for the OpenVPN client library, which is not served here. It makes no tunnel (a device is not rebuilt).
package k5;

import android.content.Context;

import java.util.HashMap;

/**
 * The profile store: a holds the profiles by UUID.
 */
public class l_2 {
    private static l_2 instance;
    public final HashMap<String, i5.b_2> a = new HashMap<>();

    public static l_2 d(Context context) {
        if (instance == null) {
            instance = new l_2();
        }
        return instance;
    }
}
