package com.dallafen.shopping.widget.status;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * Colours the status bar where the platform allows it (Android 5.0 and later).
     */
    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Lets the screen's own title bar view colour the status bar above it.
     */
    public static void setup(Activity activity, View titleBar) {
        Drawable background = titleBar.getBackground();
        if (background instanceof ColorDrawable) {
            setColor(activity, ((ColorDrawable) background).getColor());
        }
    }
}
