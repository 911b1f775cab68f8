// Stand-in for SafeDK, an ad-monitoring SDK, which is not served here: a no-op.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
