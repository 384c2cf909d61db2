/*
 * Wraps one private SharedPreferences file. put picks a typed setter from the runtime class of the
 * value, and get makes the same choice from the runtime class of the default. getString and clear
 * are built on these two methods.
 */
package com.dallafen.shopping.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dallafen.shopping.application.MyApplication;

/**
 * The app's key-value store (the signed-in user's id, name, role and such), kept in one
 * SharedPreferences file. A value is read back with the type of the default it is asked with.
 */
public class SpUtils {

    private static final String FILE_NAME = "shop_data";

    private static SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, Double included, is stored as text, and a null value becomes the
            // string "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after this already sees the new value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A default of any other type is passed as text. Reading a key stored as an int with a
        // String default makes SharedPreferences throw ClassCastException.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static String getString(String key, String defaultValue) {
        return (String) get(key, defaultValue);
    }

    public static void clear() {
        prefs().edit().clear().apply();
    }
}
