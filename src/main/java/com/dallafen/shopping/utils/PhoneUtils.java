package com.dallafen.shopping.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Phone calls: hands a number to the dialer.
 */
public class PhoneUtils {

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void callPhone(Activity activity, String tel) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }
}
