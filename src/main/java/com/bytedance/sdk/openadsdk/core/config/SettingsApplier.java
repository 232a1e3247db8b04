/*
 * Contract for loading stored settings and for saving a new settings object, with saveData
 * answering in a boolean.
 */
package com.bytedance.sdk.openadsdk.core.config;

import org.json.JSONObject;

public interface SettingsApplier {
    void loadLocalData();

    boolean saveData(JSONObject settings);
}
