package com.zaltetra.kmusicstudies.jig;

import android.util.Log;

import com.zaltetra.kmusicstudies.other.AppConfig;

/**
 * Debug logging of the push and upload code; silent in release builds.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        if (AppConfig.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (AppConfig.isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
