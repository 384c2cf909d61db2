package com.dallafen.shopping.application;

import android.app.Application;
import android.content.Context;

import com.baidu.location.LocationClient;
import com.dallafen.shopping.utils.cache.ChatUserCache;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * The app's Application: it keeps itself where the rest of the code reaches the application
 * context.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static LocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        locationClient = new LocationClient(this);
        // The chat lists show each partner's nickname and avatar from the chat user cache.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return ChatUserCache.getInstance().getUsers().get(username);
            }
        });
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * The app's one Baidu location client; LocationService starts it and listens to it.
     */
    public static LocationClient getLocationClient() {
        return locationClient;
    }
}
