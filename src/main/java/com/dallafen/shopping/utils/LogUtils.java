/*
 * Thin wrappers over android.util.Log: most write at debug level, i and e write at info and error,
 * and the one-argument forms use the fixed tag.
 */
package com.dallafen.shopping.utils;

import android.util.Log;

public class LogUtils {

    /**
     * The tag used by debug(String) and log(String).
     */
    private static final String TAG = "shop";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void print(String tag, String msg) {
        Log.d(tag, msg);
    }
}
