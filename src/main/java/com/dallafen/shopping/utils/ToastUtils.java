/*
 * Shows a Toast message using the given context; show is the same as showShort, and showLong keeps
 * the message up for the long duration.
 */
package com.dallafen.shopping.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String message) {
        showShort(context, message);
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
