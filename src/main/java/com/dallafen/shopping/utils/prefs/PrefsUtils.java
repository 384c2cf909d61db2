package com.dallafen.shopping.utils.prefs;

import com.dallafen.shopping.utils.SpUtils;

/**
 * Reads the app's key-value store; the same store as SpUtils, where sign-in writes the user's id.
 */
public class PrefsUtils {

    public static Object get(String key, Object defaultValue) {
        return SpUtils.get(key, defaultValue);
    }
}
