package com.dallafen.shopping.widget;

import android.content.Context;

/**
 * Converts density-independent and scaled sizes to pixels for the screen's density.
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float spToPx(Context context, int sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
