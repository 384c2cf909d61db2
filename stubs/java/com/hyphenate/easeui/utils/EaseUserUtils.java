// Stand-in for Hyphenate EaseUI (the chat UI kit), written for this app. It goes with the in-memory
// chat stand-in (com.hyphenate.chat); no real service is contacted.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {

    private EaseUserUtils() {
    }

    /** The user the app's profile provider (EaseUI) gives for this chat user name, or null. */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? null : provider.getUser(username);
    }

    /**
     * Loads the user's avatar with Glide, showing defaultRes while loading and when the load
     * fails; a user without an avatar shows defaultRes directly.
     */
    public static void setUserAvatar(Context context, String username, ImageView imageView, int defaultRes) {
        if (imageView == null) {
            return;
        }
        EaseUser user = getUserInfo(username);
        String avatarUrl = user == null ? null : user.getAvatar();
        if (TextUtils.isEmpty(avatarUrl)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        Glide.with(context).load(avatarUrl).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /** Shows the user's nickname, or the user name when the provider has none. */
    public static void setUserNick(String username, TextView textView) {
        if (textView != null) {
            EaseUser user = getUserInfo(username);
            textView.setText(user != null ? user.getNick() : username);
        }
    }
}
