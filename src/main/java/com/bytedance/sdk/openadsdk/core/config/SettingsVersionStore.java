/*
 * Writes or removes one int in the app's default SharedPreferences through InternalContainer's
 * context, so init must come first.
 */
package com.bytedance.sdk.openadsdk.core.config;

import android.preference.PreferenceManager;

import com.bytedance.sdk.component.base.strings.KeyStrings;
import com.bytedance.sdk.openadsdk.core.InternalContainer;

/**
 * The settings version in the default preferences, where getStoredSettingsVersion reads it.
 */
public class SettingsVersionStore {
    public static void save(int version) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(InternalContainer.getContext()).edit().putInt(KeyStrings.decode(""), version).apply();
    }

    public static void reset() {
        PreferenceManager.getDefaultSharedPreferences(InternalContainer.getContext()).edit().remove(KeyStrings.decode("")).apply();
    }
}
