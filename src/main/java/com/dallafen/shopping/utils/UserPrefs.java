/*
 * Reads and writes the user's chat nickname and avatar as two string keys in SpUtils, through one
 * shared instance.
 */
package com.dallafen.shopping.utils;

import android.text.TextUtils;

/**
 * The signed-in user's own chat nickname and avatar, kept in SpUtils; null when not set.
 */
public class UserPrefs {

    private static final UserPrefs INSTANCE = new UserPrefs();

    public static UserPrefs getInstance() {
        return INSTANCE;
    }

    public void clearUserInfo() {
        // Clearing writes empty strings instead of removing the keys, and the getters turn an
        // empty string back into null.
        setNick("");
        setAvatar("");
    }

    public void setNick(String nick) {
        SpUtils.put("chat_nick", nick);
    }

    public void setAvatar(String avatar) {
        SpUtils.put("chat_avatar", avatar);
    }

    public String getNick() {
        String nick = (String) SpUtils.get("chat_nick", "");
        return TextUtils.isEmpty(nick) ? null : nick;
    }

    public String getAvatar() {
        String avatar = (String) SpUtils.get("chat_avatar", "");
        return TextUtils.isEmpty(avatar) ? null : avatar;
    }
}
