package com.dallafen.shopping.utils.cache;

import com.dallafen.shopping.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The chat partners' nicknames and avatars by chat user name, kept in SpUtils as JSON.
 */
public class ChatUserCache {

    private static final ChatUserCache INSTANCE = new ChatUserCache();

    public static ChatUserCache getInstance() {
        return INSTANCE;
    }

    /** A copy of the cached users; change it and hand it to saveUsers. */
    public Map<String, EaseUser> getUsers() {
        Map<String, EaseUser> users = new Gson().fromJson((String) SpUtils.get("chat_users", "{}"),
                new TypeToken<LinkedHashMap<String, EaseUser>>() {
                }.getType());
        return users != null ? users : new LinkedHashMap<String, EaseUser>();
    }

    public void saveUsers(Map<String, EaseUser> users) {
        SpUtils.put("chat_users", new Gson().toJson(users));
    }

    public void saveUser(EaseUser user) {
        Map<String, EaseUser> users = getUsers();
        users.put(user.getUsername(), user);
        saveUsers(users);
    }

    public Map<String, EaseUser> getContactList() {
        return getUsers();
    }

    public void saveContact(EaseUser user) {
        saveUser(user);
    }

    /** The signed-in user's chat name, set at sign-in. */
    private String username;

    public void setUsername(String username) {
        this.username = username;
    }

    /** The signed-in user's own nickname and avatar, kept like a chat partner's. */
    public UserStore getUserStore() {
        return new UserStore();
    }

    public class UserStore {
        public void setUser(String nickname, String avatar) {
            EaseUser user = new EaseUser(username);
            user.setNick(nickname);
            user.setAvatar(avatar);
            ChatUserCache.this.saveUser(user);
        }

        public void saveUser(String nickname, String avatar) {
            setUser(nickname, avatar);
        }
    }

    /** Forgets the signed-in user; the chat partners stay cached. */
    public void clear(boolean unbindToken, EMCallBack callback) {
        username = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Signs out of the chat and forgets the signed-in user. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        username = null;
        EMClient.getInstance().logout(unbindToken, callback);
    }
}
