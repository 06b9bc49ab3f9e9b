// Stand-in for the SafeDK logger that the ad SDK's build tooling adds: it logs the line.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
