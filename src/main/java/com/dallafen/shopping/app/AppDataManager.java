package com.dallafen.shopping.app;

import com.dallafen.shopping.utils.cache.ChatUserCache;

/**
 * The data the app keeps in memory for the signed-in account; cleared before another account
 * signs in.
 */
public class AppDataManager {

    private static final AppDataManager INSTANCE = new AppDataManager();

    public static AppDataManager getInstance() {
        return INSTANCE;
    }

    /** Forgets the chat contacts cached for the previous account. */
    public void clearData() {
        ChatUserCache.getInstance().getContactList().clear();
    }
}
