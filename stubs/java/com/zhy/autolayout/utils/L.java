/*
 * Stand-in for com.zhy.autolayout.utils.L, written for this app: the library's debug log.
 */
package com.zhy.autolayout.utils;

import android.util.Log;

public class L {

    public static void e(String msg) {
        Log.e("AutoLayout", msg);
    }
}
