package com.dallafen.shopping.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: it keeps itself where the rest of the code reaches the application
 * context.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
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
}
