/*
 * Stand-in for com.zhy.autolayout.utils.AutoUtils, written for this app: sizes are used as the
 * layouts give them, so scaling a view leaves it as it is.
 */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void auto(View view) {
    }

    public static void autoSize(View view) {
    }
}
