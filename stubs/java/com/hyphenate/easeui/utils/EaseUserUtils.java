// Stand-in for Hyphenate EaseUI (the chat UI kit), written for this app. It goes with the in-memory
// chat stand-in (com.hyphenate.chat); no real service is contacted.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class EaseUserUtils {

    private EaseUserUtils() {
    }

    /**
     * Loads the avatar with Glide, showing defaultRes while loading and when the load fails;
     * an empty URL shows defaultRes directly.
     */
    public static void setUserAvatar(Context context, String avatarUrl, ImageView imageView, int defaultRes) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        Glide.with(context).load(avatarUrl).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /** Shows the user name as the nickname. */
    public static void setUserNick(String username, TextView textView) {
        if (textView != null) {
            textView.setText(username);
        }
    }
}
