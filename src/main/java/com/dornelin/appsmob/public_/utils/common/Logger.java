package com.dornelin.appsmob.public_.utils.common;

import android.util.Log;

/**
 * App log: writes to logcat only while debug mode is on (set from AppRuntime).
 */
public class Logger {

    private static final String TAG = "PrivacyApp";

    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void log(String msg) {
        logTagged(TAG, msg);
    }

    public static void logTagged(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
