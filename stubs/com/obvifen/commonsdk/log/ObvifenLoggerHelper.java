/*
 * Stand-in for the channel SDK's logger (can't be had here).
 */
package com.obvifen.commonsdk.log;

import android.util.Log;

public class ObvifenLoggerHelper {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
