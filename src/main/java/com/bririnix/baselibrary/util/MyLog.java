/*
 * Static wrappers that pass the tag and message straight to android.util.Log at the error, debug,
 * warn and info levels.
 */
package com.bririnix.baselibrary.util;

import android.util.Log;

/**
 * The SDK's log, written to logcat.
 */
public class MyLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
