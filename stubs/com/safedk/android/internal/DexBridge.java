// Stand-in for SafeDK, an ad-monitoring SDK, which is not served here: a no-op.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
