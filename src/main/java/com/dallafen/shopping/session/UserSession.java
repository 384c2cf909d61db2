/*
 * Holds the logged-in chat user's profile. init runs once and sets up ServiceManager. getUser
 * lazily builds an EaseUser from the chat client's current user plus the nick and avatar stored in
 * UserPrefs. updateUserInfo writes a new nick and avatar to the chat contact cache, the cached
 * user and UserPrefs together. logout drops the cached user and clears the stored info, so the
 * next getUser call rebuilds the user.
 */
package com.dallafen.shopping.session;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.dallafen.shopping.utils.LogUtils;
import com.dallafen.shopping.utils.cache.ChatUserCache;
import com.dallafen.shopping.utils.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class UserSession {
    protected Context context = null;
    private boolean initialized = false;
    private boolean loggedIn = false;
    private List<Object> items;
    private EaseUser user;

    public UserSession() {
    }

    public synchronized boolean init(Context context) {
        // Repeat calls return true without re-initialising, so the API service is built only on
        // the first call per instance.
        if (initialized)
            return true;

        //init service manager
        ServiceManager.getInstance().init(context);
        items = new ArrayList<>();

        initialized = true;

        return true;
    }

    public synchronized void logout() {
        loggedIn = false;
        user = null;

        UserPrefs.getInstance().clearUserInfo();
    }


    public synchronized EaseUser getUser() {
        // Cached until logout; when prefs hold no nick, the username is used as the nick.
        if (user == null) {
            String username = EMClient.getInstance().getCurrentUser();
            user = new EaseUser(username);

            String nick = getNick();
            user.setNick(nick != null ? nick : username);

            user.setAvatar(getAvatar());
        }

        return user;
    }

    public void updateUserInfo(String nick, String avatarUrl) {
        String username = EMClient.getInstance().getCurrentUser();
        // Reuses the contact entry when the cache has one, otherwise creates a new one, and saves
        // it either way.
        EaseUser user = (EaseUser) ChatUserCache.getInstance().getContactList().get(username);
        LogUtils.debug("jc", "user==null" + ((user == null) ? true : false));
        if (user != null) {
            user.setNick(nick);
            user.setAvatar(avatarUrl);
        } else {
            user = new EaseUser(username);
            user.setNick(nick);
            user.setAvatar(avatarUrl);
        }
        ChatUserCache.getInstance().saveContact(user);

        // Also updates the session's own user, building it first if needed, and persists each
        // value to UserPrefs.
        updateNick(nick);
        updateAvatar(avatarUrl);
    }

    private void updateNick(String nick) {
        getUser().setNick(nick);
        UserPrefs.getInstance().setNick(nick);
    }

    private void updateAvatar(String avatarUrl) {
        getUser().setAvatar(avatarUrl);
        UserPrefs.getInstance().setAvatar(avatarUrl);
    }

    private String getNick() {
        return UserPrefs.getInstance().getNick();
    }

    private String getAvatar() {
        return UserPrefs.getInstance().getAvatar();
    }
}
