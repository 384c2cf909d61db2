package com.dallafen.shopping.utils.cache;

import com.dallafen.shopping.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
}
