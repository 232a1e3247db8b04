/*
 * Reads and writes named preference files through InternalContainer's context, so init must run
 * first. Every call reopens the file in multi-process mode, and put picks the typed writer from
 * the value's runtime class.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.core.InternalContainer;

/**
 * Preferences shared between processes: every call opens the file with MODE_MULTI_PROCESS.
 */
public class MultiProcessPrefs {
    private static SharedPreferences get(String name) {
        return InternalContainer.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public static int getInt(String name, String key, int defValue) {
        return get(name).getInt(key, defValue);
    }

    public static long getLong(String name, String key, long defValue) {
        return get(name).getLong(key, defValue);
    }

    public static float getFloat(String name, String key, float defValue) {
        return get(name).getFloat(key, defValue);
    }

    public static String getString(String name, String key, String defValue) {
        return get(name).getString(key, defValue);
    }

    /**
     * Integer, Long and Float keep their types; anything else, Boolean or Double included, is
     * stored as its toString text, and null removes the key. Example: put(f, k, true) stores
     * "true", so getInt(f, k, 0) then throws ClassCastException.
     */
    public static void put(String name, String key, Object value) {
        SharedPreferences.Editor editor = get(name).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value != null) {
            editor.putString(key, value.toString());
        } else {
            editor.remove(key);
        }
        // apply commits to memory at once and to disk in the background, so no write error reaches
        // the caller.
        editor.apply();
    }

    public static void remove(String name, String key) {
        get(name).edit().remove(key).apply();
    }
}
